/*
 * Holds the Amazon Cognito configuration: pool and client ids, client secret, region, provider key
 * and the app's web domain. Setters can replace any of these defaults at runtime. getUserPool
 * builds a CognitoUserPool from the current values and the stored Context. The static handleError
 * maps Cognito exceptions to string resource ids for display.
 */
package vn.com.norvotra.dq_ver3_android.utils;

import android.content.Context;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentityprovider.model.CodeMismatchException;
import com.amazonaws.services.cognitoidentityprovider.model.InvalidEmailRoleAccessPolicyException;
import com.amazonaws.services.cognitoidentityprovider.model.InvalidPasswordException;
import com.amazonaws.services.cognitoidentityprovider.model.LimitExceededException;
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException;
import com.amazonaws.services.cognitoidentityprovider.model.PasswordResetRequiredException;
import com.amazonaws.services.cognitoidentityprovider.model.ResourceNotFoundException;
import com.amazonaws.services.cognitoidentityprovider.model.TooManyFailedAttemptsException;
import com.amazonaws.services.cognitoidentityprovider.model.UnsupportedUserStateException;
import com.amazonaws.services.cognitoidentityprovider.model.UserImportInProgressException;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotConfirmedException;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException;
import com.amazonaws.services.cognitoidentityprovider.model.UsernameExistsException;

import vn.com.norvotra.dq_ver3_android.R;

public class CognitoSettings {

    //String and object for initialising Cognito
    private String userPoolId = "YOUR_USER_POOL_ID";
    /**
     * Only exposed through its getter and setter; getUserPool does not use it.
     */
    private String indentityPoolId = "YOUR_IDENTITY_POOL_ID";
    private String clientId = "YOUR_CLIENT_ID";
    /**
     * getUserPool passes null as its client-secret argument, so this value reaches callers only
     * through getClientSecret.
     */
    private String clientSecret = "YOUR_CLIENT_SECRET";
    /**
     * Base URL that AwsUseCase reads through getAppWebDomain for the gateway-list and FCM token
     * requests.
     */
    private String appWebDomain = "https://api.example/";
    /**
     * Region passed to every CognitoUserPool built by getUserPool.
     */
    private Regions cognitoRegion = Regions.AP_SOUTHEAST_1;
    /**
     * Only returned by its getter and changed by its setter in this class.
     */
    private String providerKey = "UserPool";
    //Context that we'll use to initialise the user pool
    private Context context;

    /**
     * The context is kept for the object's lifetime and passed to each pool built by getUserPool.
     */
    public CognitoSettings(Context context) {
        this.context = context;
    }

    //Pool id getter
    public String getUserPoolId() {
        return userPoolId;
    }

    public void setUserPoolId(String userPoolId) {
        this.userPoolId = userPoolId;
    }

    //Client id getter
    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }


    //Region getter for the pool
    public Regions getCognitoRegion() {
        return cognitoRegion;
    }

    public void setCognitoRegion(Regions cognitoRegion) {
        this.cognitoRegion = cognitoRegion;
    }

    //Identity provider key getter
    public String getProviderKey() {
        return providerKey;
    }

    public void setProviderKey(String providerKey) {
        this.providerKey = providerKey;
    }

    //Client secret getter
    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    //App web domain getter
    public String getAppWebDomain() {
        return appWebDomain;
    }

    public void setAppWebDomain(String appWebDomain) {
        this.appWebDomain = appWebDomain;
    }

    public String getIndentityPoolId() {
        return indentityPoolId;
    }

    public void setIndentityPoolId(String indentityPoolId) {
        this.indentityPoolId = indentityPoolId;
    }

    /**
     * Each call builds a new pool from the ids and region current at that moment, so setter
     * changes apply to later calls only. Earlier pool objects keep the old values.
     */
    public CognitoUserPool getUserPool() {
        return new CognitoUserPool(context, this.userPoolId, this.clientId,
                null, this.cognitoRegion);
    }

    /**
     * Checks the exception types in order and returns the first match's message id. Several types
     * share a message: UserNotFoundException and ResourceNotFoundException both give
     * account_not_found. LimitExceededException gives try_again, the same id as the fallback. A
     * null or unlisted exception fails every instanceof check and also falls through to try_again.
     * For example, a CodeMismatchException passes the first twelve checks and returns
     * invalid_verify_code.
     */
    public static int handleError(Exception exception) {
        if (exception instanceof UserNotFoundException) {
            return R.string.account_not_found;
        }
        if (exception instanceof NotAuthorizedException) {
            return R.string.account_not_existed;
        }

        if (exception instanceof UsernameExistsException) {
            return R.string.username_is_existed;
        }

        if (exception instanceof UserNotConfirmedException) {
            return R.string.user_not_confirmed;
        }
        if (exception instanceof UserImportInProgressException) {
            return R.string.user_import_in_progress;
        }
        if (exception instanceof UnsupportedUserStateException) {
            return R.string.unsupport_user_state;
        }
        if (exception instanceof TooManyFailedAttemptsException) {
            return R.string.too_many_failed_request;
        }
        if (exception instanceof ResourceNotFoundException) {
            return R.string.account_not_found;
        }
        if (exception instanceof PasswordResetRequiredException) {
            return R.string.required_reset_password;
        }
        if (exception instanceof LimitExceededException) {
            return R.string.try_again;
        }
        if (exception instanceof InvalidPasswordException) {
            return R.string.invalid_password;
        }
        if (exception instanceof InvalidEmailRoleAccessPolicyException) {
            return R.string.invalid_email_role_access_policy;
        }

        if (exception instanceof CodeMismatchException) {
            return R.string.invalid_verify_code;
        }
        return R.string.try_again;
    }


}
