/*
 * Operations on one SNS topic, fixed by its ARN. Most take a plain Map of request fields and
 * return a Struct, but subscribe returns an SNSSubscription.
 */
package coldfusion.cloud.aws.sns;

import coldfusion.runtime.Struct;

import java.util.Map;

public interface SNSTopic {

    String getTopicArn();
    Struct publish(Map map);
    SNSSubscription subscribe(Map attributes);
    Struct getAttributes();
    Struct setAttributes(Map map);
    Struct tag(Map map);
    Struct untag(Map map);
    Struct listTags();
    Struct listSubscriptions();
    Struct addPermission(Map map);
    Struct removePermission(String permissionLabel);
    Struct confirmSubscription(Map map);
    Struct listSubscriptions(String nextToken);

}
