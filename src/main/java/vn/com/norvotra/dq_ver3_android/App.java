/*
 * Application subclass that holds process-wide state: a static reference to itself, a Dagger
 * component, Cognito objects, and several settings cached in fields and backed by a private
 * SharedPreferences file. onCreate must finish before any static getter runs, because singleton
 * and context stay null until it sets them. Server domain, access token and URL state load lazily
 * from preferences whenever the cached field is empty. Their setters update the field but store
 * only non-empty values. Flow id, server code and logged URL live in memory only.
 */
package vn.com.norvotra.dq_ver3_android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import vn.com.norvotra.dq_ver3_android.di.DaggerMainComponent;
import vn.com.norvotra.dq_ver3_android.di.MainComponent;
import vn.com.norvotra.dq_ver3_android.models.User;
import vn.com.norvotra.dq_ver3_android.utils.CognitoSettings;
import vn.com.norvotra.dq_ver3_android.utils.ContextWrapper;
import vn.com.norvotra.dq_ver3_android.utils.CookieUtil;
import vn.com.norvotra.dq_ver3_android.utils.L;
import vn.com.norvotra.dq_ver3_android.utils.ObjectUtil;
import vn.com.norvotra.dq_ver3_android.utils.Settings;

public class App extends MultiDexApplication {

  private static App singleton;
  private static Context context;
  public CognitoUserPool userPool = null;
  public CognitoSettings cognitoSettings = null;
  public String indentityPoolId;
  public CognitoCachingCredentialsProvider credentialsProvider;
  public User signedUser;
  public String accountInfo;

  private String urlState = "";

  private static String rootPath;
  private static String serverDomain = "";

  private static String serverFlowId = "";
  private static String serverCode = "";

  private static String urlLogged = "";

  public static String getRootPath() {
    return rootPath;
  }

  private MainComponent mainComponent;

  public static SharedPreferences sharedPreferences;

  public static App getInstance() {
    return singleton;
  }

  String accessToken;

  public String accountId;

  public void setAccountId(String accountId) {
    this.accountId = accountId;
  }

  public String getAccountId() {
    return accountId;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    mainComponent = DaggerMainComponent.create();
    // The static context is what getAppConfigPreference reads through getContext().
    context = getApplicationContext();
    CookieUtil.getCookieUtil(this).initCookieHandler();
    // This must be set before the next lines call getInstance(), which returns null until this
    // point.
    singleton = this;

    // The path ends with a separator, so file names can be appended directly.
    rootPath = Environment.getExternalStorageDirectory() + File.separator + "DQSmart" + File.separator;
    sharedPreferences = getSettingPreference();
    // Loads the stored username, or an empty string when none is saved.
    accountInfo = getInstance().getAppConfigPreference().getString("username", "");

    initLocalFolder();
    initCognitoSetting();
  }

  public void initLocalFolder() {
    File dir = new File(rootPath);
    if (!dir.exists()) {
      // mkdir creates only the last directory of the path.
      dir.mkdir();
    }
  }

  public MainComponent getMainComponent() {
    return mainComponent;
  }

  public static Context getContext() {
    return context;
  }

  public void setComponent(MainComponent mainComponent) {
    this.mainComponent = mainComponent;
  }

  public SharedPreferences getSettingPreference() {
    return PreferenceManager.getDefaultSharedPreferences(this);
  }

  public SharedPreferences getAppConfigPreference() {
    // All PREF_ keys are kept in this private file, which is separate from the default preferences
    // returned by getSettingPreference.
    return getContext().getSharedPreferences("5768380ce16f2ded7f02df3098d41b17", Context.MODE_PRIVATE);
  }

  public String getLoginTitle() {
    return getAppConfigPreference().getString("PREF_LOGIN_TITLE", "");
  }

  public void setLoginTitle(String loginTitle) {
    getAppConfigPreference().edit().putString("PREF_LOGIN_TITLE", loginTitle).apply();
  }

  public static String getServerDomain() {
    // The stored value is used when present, otherwise Settings.DOMAIN_SERVER, and the result is
    // then cached in the field.
    if (ObjectUtil.isEmptyStr(serverDomain)) {
      serverDomain = getInstance().getAppConfigPreference().getString("PREF_SERVER_DOMAIN", Settings.DOMAIN_SERVER);
    }
    return serverDomain;
  }

  public static void setServerDomain(String serverDomain) {
    App.serverDomain = serverDomain;
    // An empty value clears only the cache. For example, after setServerDomain(""),
    // getServerDomain reloads and returns the previously stored domain.
    if (!ObjectUtil.isEmptyStr(serverDomain)) {
      SharedPreferences.Editor editor = getInstance().getAppConfigPreference().edit();
      editor.putString("PREF_SERVER_DOMAIN", serverDomain);
      editor.apply();
    }
  }

  public String getAccessToken() {
    // When nothing is stored, this falls back to a fixed default string.
    if (TextUtils.isEmpty(accessToken)) {
      accessToken = getInstance().getAppConfigPreference().getString("PREF_ACCESS_TOKEN", "eyJoYXNzVXJsIjoiaHR0cHM6Ly84OWRlMmU1ZmFhNTAuZndkMDEuZHFpb3Qud29yayIsImNsaWVudElkIjoiaHR0cHM6Ly84OWRlMmU1ZmFhNTAuZndkMDEuZHFpb3Qud29yay8ifQ%3D%3D");
    }
    return accessToken;
  }

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
    if (!ObjectUtil.isEmptyStr(accessToken)) {
      SharedPreferences.Editor editor = getInstance().getAppConfigPreference().edit();
      editor.putString("PREF_ACCESS_TOKEN", accessToken);
      editor.apply();
    }
  }

  public void setUrlState(String urlState) {
    this.urlState = urlState;
    // As with the other setters, an empty value is not written, so the old stored state comes back
    // on the next read.
    if (!ObjectUtil.isEmptyStr(urlState)) {
      SharedPreferences.Editor editor = getInstance().getAppConfigPreference().edit();
      editor.putString("PREF_URL_STATE", urlState);
      editor.apply();
    }
  }

  public String getUrlState() {
    if (TextUtils.isEmpty(urlState)) {
      urlState = getInstance().getAppConfigPreference().getString("PREF_URL_STATE", "eyJoYXNzVXJsIjoiaHR0cHM6Ly84OWRlMmU1ZmFhNTAuZndkMDEuZHFpb3Qud29yayIsImNsaWVudElkIjoiaHR0cHM6Ly84OWRlMmU1ZmFhNTAuZndkMDEuZHFpb3Qud29yay8ifQ%3D%3D");
    }
    return urlState;
  }

  public static String getServerFlowId() {
    return serverFlowId;
  }

  public static void setServerFlowId(String serverFlowId) {
    App.serverFlowId = serverFlowId;
  }

  public static String getServerCode() {
    return serverCode;
  }

  public static void setServerCode(String serverCode) {
    App.serverCode = serverCode;
  }

  public static String getUrlLogged() {
    if (ObjectUtil.isEmptyStr(urlLogged)) {
      // The default is returned without being cached, so the field stays empty.
      return Settings.DOMAIN_SERVER;
    }
    return urlLogged;
  }

  public static void setUrlLogged(String urlLogged) {
    App.urlLogged = urlLogged;
  }

  public void initCognitoSetting() {
    cognitoSettings = new CognitoSettings(this);
    // Calling this again replaces the user pool and identity pool id with fresh values from a new
    // CognitoSettings.
    userPool = cognitoSettings.getUserPool();
    indentityPoolId = cognitoSettings.getIndentityPoolId();
  }

  public String getCurrentLang() {
    return getInstance().getAppConfigPreference().getString("PREF_LANGUAGE_CODE", "vi");
  }

  public String getCurrentDate() {
    // Produces eight digits (day, month, year, no separators), so getFileLogName gives one log
    // file name per day.
    return new SimpleDateFormat("ddMMyyyy", Locale.getDefault()).format(new Date());
  }

  public String getFileLogName() {
    return getInstance().getCurrentDate() + "_log.txt";
  }

  public boolean changeLanguage(String languageCode) {
    // Returns true only when the code differs from the stored one, with "vi" used if none is
    // stored. A null languageCode throws here.
    if (!languageCode.equals(getCurrentLang())) {
      getAppConfigPreference().edit().putString("PREF_LANGUAGE_CODE", languageCode).apply();
      L.eLog("changeLanguage", languageCode);
      L.writeLog("changeLanguage: " + languageCode);
      ContextWrapper.wrap(this, new Locale(languageCode));
      return true;
    }
    return false;
  }

  public String getAccountInfo() {
    return accountInfo;
  }

  public void setAccountInfo(String email) {
    // A null or empty email leaves the previous accountInfo unchanged.
    if (TextUtils.isEmpty(email)) return;
    accountInfo = email;
    L.writeLog("SetAccountInfo: " + accountInfo);
  }
}
