#!/usr/bin/env bash
# Runs at generate-sources (pom.xml): makes R and the resource package from the app's res and the
# AARs that maven-dependency-plugin copied into target/aar, puts the AARs' classes on the class
# path (target/classes), points Robolectric at the result, and makes the stand-ins' TLS key.
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/classes" "$target/test-classes/com/android/tools"
res=(-S "$base/src/main/res")
packages=()
for file in "$target"/aar/*.aar; do
  aar=${file%.aar}
  if [ ! -d "$aar" ]; then unzip -qo "$file" -d "$aar"; fi
  if [ -n "$(ls -A "$aar/res" 2>/dev/null)" ]; then res+=(-S "$aar/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qqo "$jar" -x 'META-INF/*' -d "$target/classes"; fi
  done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  --extra-packages "$extra" -I "$framework" -F "$target/app.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_custom_package=vn.com.norvotra.dq_ver3_android
PROPS
# The TLS key of the Cognito stand-in (stubs/), made here; the test JVM trusts its certificate.
if [ ! -f "$target/stubs-tls.p12" ]; then
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
    -ext san=ip:127.0.0.1,dns:localhost -storetype PKCS12 -keystore "$target/stubs-tls.p12" \
    -storepass changeit -keypass changeit
fi
