/*
 * Stands in for the host's coldfusion.cloud.aws.AWSCredential: an access key, its secret, an
 * optional session token and a region.
 */
package coldfusion.cloud.aws;

public class AWSCredential {

    private String accessKeyId;
    private String secretAccessKey;
    private String sessionToken;
    private String region;

    public AWSCredential(String accessKeyId, String secretAccessKey, String sessionToken, String region) {
        this.accessKeyId = accessKeyId;
        this.secretAccessKey = secretAccessKey;
        this.sessionToken = sessionToken;
        this.region = region;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getRegion() {
        return region;
    }

    public String accessKeyId() {
        return accessKeyId;
    }

    public String secretAccessKey() {
        return secretAccessKey;
    }

    public String sessionToken() {
        return sessionToken;
    }

}
