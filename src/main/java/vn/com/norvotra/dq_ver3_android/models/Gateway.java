/*
 * Gson model of a gateway with connection fields, display names and a nested Metadata object, plus
 * GatewayRespond holding a list of gateways. Two getters derive values instead of returning
 * fields: getName prefers the friendly name, and getDomain turns domain and host into a base URL.
 * The class also exposes two command strings, "request_log" and "reboot".
 */
package vn.com.norvotra.dq_ver3_android.models;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import vn.com.norvotra.dq_ver3_android.models.base.EObject;
import vn.com.norvotra.dq_ver3_android.models.base.ERespond;

public class Gateway extends EObject {
    public static final String COMMAND_GET_LOG = "request_log";
    public static final String COMMAND_RESTART = "reboot";

    @SerializedName("device_id")
    @Expose
    private String device_id;
    @SerializedName("host")
    @Expose
    private String host;
    @SerializedName("domain")
    @Expose
    private String domain;
    @SerializedName("port")
    @Expose
    private String port;
    @SerializedName("pubkey")
    @Expose
    private String pubkey;
    @SerializedName("localname")
    @Expose
    private String localname;
    @SerializedName("is_local")
    @Expose
    private boolean is_local;

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("friendly_name")
    @Expose
    private String friendlyName;
    @SerializedName("server_ip")
    @Expose
    private String serverIp;
    @SerializedName("metadata")
    @Expose
    private Metadata metadata;

    /**
     * Builds a gateway by hand with is_local set to true; the other fields, host among them, stay
     * null.
     */
    public Gateway(String name, String domain) {
        this.name = name;
        this.domain = domain;
        this.is_local = true;
    }

    /**
     * A non-empty friendlyName always wins, so after setName("A") with friendlyName "Hall" this
     * still returns "Hall". The name field is returned only when friendlyName is null or empty.
     */
    public String getName() {
        if (!TextUtils.isEmpty(friendlyName)) {
            return friendlyName;
        }
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }

    public String getDomain() {
        if (TextUtils.isEmpty(domain)) {
            return "https://default-gateway.example/";
        }
        if (domain.startsWith("http")) {
            return domain;
        }
        return "https://" + host + "." + domain;
    }

    public boolean isIsLocal() {
        return is_local;
    }

    public void setIsLocal(boolean is_local) {
        this.is_local = is_local;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getPubkey() {
        return pubkey;
    }

    public void setPubkey(String pubkey) {
        this.pubkey = pubkey;
    }

    public String getLocalname() {
        return localname;
    }

    public void setLocalname(String localname) {
        this.localname = localname;
    }

    /**
     * Returns the raw friendly name, unlike getName, which falls back to name.
     */
    public String getFriendlyName() {
        return friendlyName;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    /**
     * Not static, so code outside Gateway needs an enclosing Gateway instance to create one; all
     * values are strings as received.
     */
    public class Metadata extends EObject {
        @SerializedName("env")
        @Expose
        private String env;
        @SerializedName("local_ip")
        @Expose
        private String local_ip;
        @SerializedName("version")
        @Expose
        private String version;
        @SerializedName("device_sn")
        @Expose
        private String device_sn;
        @SerializedName("gateway_type")
        @Expose
        private String gateway_type;

        public String getDevice_sn() {
            return device_sn;
        }

        public void setDevice_sn(String device_sn) {
            this.device_sn = device_sn;
        }

        public String getEnv() {
            return env;
        }

        public void setEnv(String env) {
            this.env = env;
        }

        public String getLocal_ip() {
            return local_ip;
        }

        public void setLocal_ip(String local_ip) {
            this.local_ip = local_ip;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getGateway_type(){
            return gateway_type;
        }
        public void setGateway_type(String gateway_type){
            this.gateway_type = gateway_type;
        }
    }

    /**
     * data starts as an empty list through the implicit no-argument constructor, so a response
     * without a "data" key yields an empty list; an explicit JSON null or setData(null) makes it
     * null.
     */
    public static class GatewayRespond extends ERespond {
        List<Gateway> data = new ArrayList<>();

        public List<Gateway> getData() {
            return data;
        }

        public void setData(List<Gateway> data) {
            this.data = data;
        }

    }
}
