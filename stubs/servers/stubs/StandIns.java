// Starts the stand-ins of this folder for a test run on this machine: the Cognito user pool on
// 127.0.0.1:8443 (the port stubs/regions.xml gives the AWS SDK), the vendor's API on
// 127.0.0.1:18080 and a gateway on 127.0.0.1:80 (the gateways' domains in gateways.json).
package stubs;

import java.io.File;

public final class StandIns {
    public static final String API_DOMAIN = "http://127.0.0.1:18080/";

    private StandIns() {
    }

    /** Idempotent: a second call in the same JVM finds them running. */
    public static synchronized void start() {
        File base = new File(System.getProperty("user.dir"));
        CognitoStub.start(8443, new File(base, "target/stubs-tls.p12"), "changeit".toCharArray(),
                new File(base, "stubs/cognito-users.json"));
        VendorApiStub.start(18080, new File(base, "stubs/gateways.json"));
        GatewayStub.start(80, new File(base, "stubs/gateway-users.json"));
    }
}
