/*
 * Stands in for the host's coldfusion.cloud.aws.AWSUtils: the service config a struct holds.
 */
package coldfusion.cloud.aws;

import coldfusion.cloud.aws.config.AWSServiceConfig;
import coldfusion.runtime.Struct;

public class AWSUtils {

    public static AWSServiceConfig getAWSserviceConfig(Struct struct) {
        return struct == null ? null : (AWSServiceConfig) struct.get("serviceConfig");
    }

}
