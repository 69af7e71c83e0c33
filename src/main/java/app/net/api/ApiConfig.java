package app.net.api;

import okhttp3.HttpUrl;

/**
 * Where the app's requests go: one gateway URL that takes every dotted method name. The release
 * gateway is the default; the system property "ygl.gateway" (or setGatewayUrl) points the app at
 * another server, such as a test server on this machine.
 */
public class ApiConfig {
    public static final String RELEASE_GATEWAY = "https://api.ygl.evrinix.com/gateway";

    private static final ApiConfig INSTANCE = new ApiConfig();

    private String gatewayUrl;

    public static ApiConfig getInstance() {
        return INSTANCE;
    }

    public String getGatewayUrl() {
        if (gatewayUrl != null) {
            return gatewayUrl;
        }
        return System.getProperty("ygl.gateway", RELEASE_GATEWAY);
    }

    /** Where files are uploaded: "upload" beside the gateway. */
    public String getUploadUrl() {
        return HttpUrl.get(getGatewayUrl()).resolve("upload").toString();
    }

    public void setGatewayUrl(String gatewayUrl) {
        this.gatewayUrl = gatewayUrl;
    }

    public String getVersionTag() {
        return RELEASE_GATEWAY.equals(getGatewayUrl()) ? "(正式版)" : "(测试版)";
    }
}
