/*
 * Holds the string names used by the SNS code: camelCase keys for option maps, SNS message
 * attribute data types, and lowercase operation names. Because the class extends AWSConstants, the
 * inherited constants can also be reached through SNSConstants. Keys here are shared: TOPIC_ARN
 * feeds both the delete-topic and get-topic-attributes maps, and TOKEN feeds both the
 * confirm-subscription and platform-endpoint maps.
 */
package coldfusion.cloud.aws.sns;

import coldfusion.cloud.aws.AWSConstants;

public class SNSConstants extends AWSConstants {
    /**
     * Option-map keys. The metadata classes register their setters under these exact strings, so
     * changing a value changes the key that setter is stored under.
     */
    public static final String MESSAGE_BODY = "messageBody";
    public static final String TOPIC_ARN = "topicArn";
    public static final String SUBSCRIPTION_ARN = "subscriptionArn";
    public static final String RETURN_SUBSCRIPTION_ARN = "returnSubscriptionArn";
    public static final String MESSAGE_ATTRIBUTES = "messageAttributes";
    public static final String MESSAGE_STRUCTURE = "messageStructure";
    public static final String SUBJECT = "subject";
    public static final String PHONE_NUMBER = "phoneNumber";
    public static final String ATTRIBUTES = "attributes";
    public static final String PLATFORM = "platform";
    public static final String PLATFORM_APPLICATION_ARN = "platformApplicationArn";
    public static final String CUSTOM_USER_DATA = "customUserData";
    public static final String ATTRIBUTE_NAME = "attributeName";
    public static final String ATTRIBUTE_VALUE = "attributeValue";
    public static final String TAGS = "tags";
    public static final String TAG_KEYS = "tagKeys";
    public static final String NAME = "name";
    public static final String KEY = "key";
    public static final String VALUE = "value";
    public static final String ENDPOINT = "endpoint";

    /**
     * Capitalized to match the SNS message attribute data types. NUMBER and STRING_ARRAY below
     * complete the set with "Number" and "String.Array".
     */
    public static final String BINARY = "Binary";
    public static final String STRING = "String";
    public static final String PROTOCOL = "protocol";
    public static final String TOKEN = "token";
    /**
     * Unlike the camelCase keys above, this key is all lowercase.
     */
    public static final String AUTHENTICATE_ON_UNSUBSCRIBE = "authenticateonunsubscribe";

    public static final String NUMBER = "Number";
    public static final String STRING_ARRAY = "String.Array";

    /**
     * Lowercase operation names. Several match SNSClient method names lowercased, such as publish
     * and listtopics. Others, such as gettopicarn and getclass, have no SNSClient method.
     */
    public static final String API_PUBLISH = "publish";
    public static final String API_GET_TOPIC_ARN = "gettopicarn";
    public static final String API_GET_SUBSCRIPTION_ARN = "getsubscriptionarn";
    public static final String API_LIST_TOPICS = "listtopics";
    public static final String API_LIST_TOPIC_TAGS = "listtopictags";
    public static final String API_LIST_TOPIC_SUBSCRIPTIONS = "listtopicsubscriptions";
    public static final String API_LIST_TAGS = "listtags";
    public static final String API_LIST_SUBSCRIPTIONS = "listsubscriptions";
    public static final String API_CREATE_TOPIC = "createtopic";
    public static final String API_DELETE_TOPIC = "deletetopic";
    public static final String API_SET_SMS_ATTRIBUTES = "setsmsattributes";
    public static final String API_GET_SMS_ATTRIBUTES = "getsmsattributes";
    public static final String API_SUBSCRIBE = "subscribe";
    public static final String API_CONFIRM_SUBSCRIPTION = "confirmsubscription";
    public static final String API_UNSUBSCRIBE = "unsubscribe";
    public static final String API_GET_SUBSCRIPTION_ATTRIBUTES = "getsubscriptionattributes";
    public static final String API_SET_SUBSCRIPTION_ATTRIBUTES = "setsubscriptionattributes";
    public static final String API_GET_TOPIC_ATTRIBUTES = "gettopicattributes";
    public static final String API_SET_TOPIC_ATTRIBUTES = "settopicattributes";
    public static final String API_UNTAG_QUEUE = "untagqueue";

    public static final String API_TAG_TOPIC = "tagtopic";
    public static final String API_UNTAG_TOPIC = "untagtopic";

    /**
     * Generic names with no topic or subscription prefix, beside the topic-specific API_TAG_TOPIC
     * and API_UNTAG_TOPIC above.
     */
    public static final String API_TAG = "tag";
    public static final String API_UNTAG = "untag";
    public static final String API_GET_ATTRIBUTES = "getattributes";
    public static final String API_GET_CLASS = "getclass";
    public static final String API_SET_ATTRIBUTES = "setattributes";
    public static final String API_CREATE_PLATFORM_ENDPOINT = "createplatformendpoint";
    public static final String API_DELETE_ENDPOINT = "deleteendpoint";
    public static final String API_GET_ENDPOINT_ATTRIBUTES = "getendpointattributes";
    public static final String API_CREATE_PLATFORM_APPLICATION = "createplatformapplication";
    public static final String API_DELETE_PLATFORM_APPLICATION = "deleteplatformapplication";
    /**
     * Four names covering the SNSClient methods that return a raw Map. The two
     * listPhoneNumbersOptedOut overloads share one name.
     */
    public static final String API_LIST_TAGS_FOR_RESOURCE = "listtagsforresource";
    public static final String API_OPTIN_PHONENUMBER = "optinphonenumber";
    public static final String API_LIST_PHONE_NUMBERS_OPTEDOUT = "listphonenumbersoptedout";
    public static final String API_CHECK_IF_PHONE_NUMBER_IS_OPTEDOUT = "checkifphonenumberisoptedout";
}
