/*
 * Stands in for the host's coldfusion.cloud.aws.config.AWSServiceConfig: the HTTP client and
 * override settings for an AWS client.
 */
package coldfusion.cloud.aws.config;

import software.amazon.awssdk.core.client.config.ClientOverrideConfiguration;
import software.amazon.awssdk.http.SdkHttpClient;

public class AWSServiceConfig {

    private SdkHttpClient.Builder httpClientBuilder;
    private ClientOverrideConfiguration clientOverrideConfiguration;

    public SdkHttpClient.Builder getHttpClientBuilder() {
        return httpClientBuilder;
    }

    public void setHttpClientBuilder(SdkHttpClient.Builder httpClientBuilder) {
        this.httpClientBuilder = httpClientBuilder;
    }

    public ClientOverrideConfiguration getClientOverrideConfiguration() {
        return clientOverrideConfiguration;
    }

    public void setClientOverrideConfiguration(ClientOverrideConfiguration clientOverrideConfiguration) {
        this.clientOverrideConfiguration = clientOverrideConfiguration;
    }

}
