/*
 * Configures an SNS client builder from service settings and turns the module's AWSCredential into
 * an SDK credentials provider. The two configureSNSClientBuilder overloads differ. The Struct
 * overload applies only the settings that are present. The SNSServiceConfig overload falls back to
 * a new Apache HTTP client when the config is null or sets no HTTP client builder.
 */
package coldfusion.cloud.aws.sns;

import coldfusion.cloud.aws.AWSCredential;
import coldfusion.cloud.aws.AWSUtils;
import coldfusion.runtime.Struct;

import software.amazon.awssdk.auth.credentials.AwsCredentials;
import software.amazon.awssdk.auth.credentials.AwsCredentialsProvider;
import software.amazon.awssdk.auth.credentials.AwsSessionCredentials;
import software.amazon.awssdk.http.SdkHttpClient;
import software.amazon.awssdk.http.apache.ApacheHttpClient;
import software.amazon.awssdk.services.sns.SnsClientBuilder;

public class SNSUtils extends AWSUtils {

    public static void configureSNSClientBuilder(SnsClientBuilder snsClientBuilder, Struct serviceConfig) {
        // The Struct is resolved to a general AWS config and then cast, so a config of another
        // type throws ClassCastException. This path never sets a default HTTP client.
        SNSServiceConfig config = (SNSServiceConfig) AWSUtils.getAWSserviceConfig(serviceConfig);
        if(config != null) {
            if (config.getHttpClientBuilder() != null) {
                snsClientBuilder.httpClientBuilder(config.getHttpClientBuilder());
            }
            if(config.getClientOverrideConfiguration() != null){
                snsClientBuilder.overrideConfiguration(config.getClientOverrideConfiguration());
            }
        }
    }

    /**
     * Exactly one of httpClientBuilder or httpClient is set on the builder, never both.
     */
    public static void configureSNSClientBuilder(SnsClientBuilder snsClientBuilder, SNSServiceConfig config) {

        if(config != null){

            if (config.getHttpClientBuilder() != null) {
                snsClientBuilder.httpClientBuilder(config.getHttpClientBuilder());
            }
            else {
                snsClientBuilder.httpClient(SNSUtils.getDefaultHTTPClient());
            }

            if(config.getClientOverrideConfiguration() != null){
                snsClientBuilder.overrideConfiguration(config.getClientOverrideConfiguration());
            }
        }
        else{
            snsClientBuilder.httpClient(SNSUtils.getDefaultHTTPClient());
        }
    }

    /**
     * Builds a new Apache client on each call; nothing is cached between calls.
     */
    private static SdkHttpClient getDefaultHTTPClient(){
        return ApacheHttpClient.builder().build();
    }

    /**
     * Credentials are read from awsCred each time resolveCredentials runs, not captured once. A
     * null session token gives plain key-pair credentials; otherwise session credentials that
     * carry the token are returned.
     */
    public static AwsCredentialsProvider getAWSCredential(AWSCredential awsCred){
        return new AwsCredentialsProvider() {
            @Override
            public AwsCredentials resolveCredentials() {

                if(awsCred.sessionToken() == null) {
                    return new AwsCredentials() {
                        @Override
                        public String secretAccessKey() {
                            return awsCred.secretAccessKey();
                        }

                        @Override
                        public String accessKeyId() {
                            return awsCred.accessKeyId();
                        }
                    };
                }
                return AwsSessionCredentials.create(awsCred.accessKeyId(), awsCred.secretAccessKey(), awsCred.sessionToken());
            }
        };
    }
}
