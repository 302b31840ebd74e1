/*
 * Wraps an AWS SDK v2 SNS client so that CFML code can manage topics, subscriptions, permissions,
 * tags, mobile platform applications, endpoints and SMS settings, and get each result back as a
 * CFML Struct. Every operation follows the same pattern: it reports the start to the request
 * monitor and builds an SDK request. Many operations fill that request from a caller map through
 * ValidatorFiller and a metadata consumer map for that operation. The shared client then makes the
 * call, the response bean becomes a Struct, and a finally block reports success or failure.
 * Callers reach the operations directly, through a positional invoke keyed by lower-cased name and
 * argument count, or through a named invoke backed by a static table of lambdas.
 */
package coldfusion.cloud.aws.sns;

import coldfusion.cloud.CloudServiceName;
import coldfusion.cloud.aws.AWSCredential;
import coldfusion.cloud.util.CloudDeserializationUtil;
import coldfusion.cloud.util.ValidatorFiller;
import coldfusion.log.CFLogs;
import coldfusion.log.Logger;
import coldfusion.monitor.beans.TagAttributeList;
import coldfusion.runtime.ArgumentCollection;
import coldfusion.runtime.CfJspPage;
import coldfusion.runtime.GenerateCFInvoke;
import coldfusion.runtime.GenerateCFNamedInvoke;
import coldfusion.runtime.InvokeNamedMethodInvocationMap;
import coldfusion.runtime.NamedInvokable;
import coldfusion.runtime.NamedMethodInvoker;
import coldfusion.runtime.ObjectHandledInvokable;
import coldfusion.runtime.Struct;
import coldfusion.util.RB;

import java.util.Map;

import javax.servlet.jsp.PageContext;

import software.amazon.awssdk.core.exception.SdkException;
import software.amazon.awssdk.regions.Region;
import software.amazon.awssdk.services.sns.SnsClient;
import software.amazon.awssdk.services.sns.SnsClientBuilder;
import software.amazon.awssdk.services.sns.model.AddPermissionRequest;
import software.amazon.awssdk.services.sns.model.AddPermissionResponse;
import software.amazon.awssdk.services.sns.model.CheckIfPhoneNumberIsOptedOutRequest;
import software.amazon.awssdk.services.sns.model.CheckIfPhoneNumberIsOptedOutResponse;
import software.amazon.awssdk.services.sns.model.ConfirmSubscriptionRequest;
import software.amazon.awssdk.services.sns.model.ConfirmSubscriptionResponse;
import software.amazon.awssdk.services.sns.model.CreatePlatformApplicationRequest;
import software.amazon.awssdk.services.sns.model.CreatePlatformApplicationResponse;
import software.amazon.awssdk.services.sns.model.CreatePlatformEndpointRequest;
import software.amazon.awssdk.services.sns.model.CreatePlatformEndpointResponse;
import software.amazon.awssdk.services.sns.model.CreateTopicRequest;
import software.amazon.awssdk.services.sns.model.CreateTopicResponse;
import software.amazon.awssdk.services.sns.model.DeleteEndpointRequest;
import software.amazon.awssdk.services.sns.model.DeleteEndpointResponse;
import software.amazon.awssdk.services.sns.model.DeletePlatformApplicationRequest;
import software.amazon.awssdk.services.sns.model.DeletePlatformApplicationResponse;
import software.amazon.awssdk.services.sns.model.DeleteTopicRequest;
import software.amazon.awssdk.services.sns.model.DeleteTopicResponse;
import software.amazon.awssdk.services.sns.model.GetEndpointAttributesRequest;
import software.amazon.awssdk.services.sns.model.GetEndpointAttributesResponse;
import software.amazon.awssdk.services.sns.model.GetSmsAttributesRequest;
import software.amazon.awssdk.services.sns.model.GetSmsAttributesResponse;
import software.amazon.awssdk.services.sns.model.GetSubscriptionAttributesRequest;
import software.amazon.awssdk.services.sns.model.GetSubscriptionAttributesResponse;
import software.amazon.awssdk.services.sns.model.GetTopicAttributesRequest;
import software.amazon.awssdk.services.sns.model.GetTopicAttributesResponse;
import software.amazon.awssdk.services.sns.model.ListPhoneNumbersOptedOutRequest;
import software.amazon.awssdk.services.sns.model.ListPhoneNumbersOptedOutResponse;
import software.amazon.awssdk.services.sns.model.ListSubscriptionsByTopicRequest;
import software.amazon.awssdk.services.sns.model.ListSubscriptionsByTopicResponse;
import software.amazon.awssdk.services.sns.model.ListSubscriptionsRequest;
import software.amazon.awssdk.services.sns.model.ListSubscriptionsResponse;
import software.amazon.awssdk.services.sns.model.ListTagsForResourceRequest;
import software.amazon.awssdk.services.sns.model.ListTagsForResourceResponse;
import software.amazon.awssdk.services.sns.model.ListTopicsRequest;
import software.amazon.awssdk.services.sns.model.ListTopicsResponse;
import software.amazon.awssdk.services.sns.model.OptInPhoneNumberRequest;
import software.amazon.awssdk.services.sns.model.OptInPhoneNumberResponse;
import software.amazon.awssdk.services.sns.model.PublishRequest;
import software.amazon.awssdk.services.sns.model.PublishResponse;
import software.amazon.awssdk.services.sns.model.RemovePermissionRequest;
import software.amazon.awssdk.services.sns.model.RemovePermissionResponse;
import software.amazon.awssdk.services.sns.model.SetSmsAttributesRequest;
import software.amazon.awssdk.services.sns.model.SetSmsAttributesResponse;
import software.amazon.awssdk.services.sns.model.SetSubscriptionAttributesRequest;
import software.amazon.awssdk.services.sns.model.SetSubscriptionAttributesResponse;
import software.amazon.awssdk.services.sns.model.SetTopicAttributesRequest;
import software.amazon.awssdk.services.sns.model.SetTopicAttributesResponse;
import software.amazon.awssdk.services.sns.model.SubscribeRequest;
import software.amazon.awssdk.services.sns.model.SubscribeResponse;
import software.amazon.awssdk.services.sns.model.TagResourceRequest;
import software.amazon.awssdk.services.sns.model.TagResourceResponse;
import software.amazon.awssdk.services.sns.model.UnsubscribeRequest;
import software.amazon.awssdk.services.sns.model.UnsubscribeResponse;
import software.amazon.awssdk.services.sns.model.UntagResourceRequest;
import software.amazon.awssdk.services.sns.model.UntagResourceResponse;

import static coldfusion.monitor.event.RequestMonitorEventProcessor.onFunctionStart;
import static coldfusion.monitor.util.CloudMonitoringUtil.onCloudFunctionEnd;
import static coldfusion.runtime.Cast._Map;
import static coldfusion.runtime.Cast._String;
import static coldfusion.runtime.Cast._castForInvokeGen;
import static software.amazon.awssdk.utils.StringUtils.isNotBlank;

/**
 * One instance owns one SDK client for its whole life. The topic and subscription objects it
 * returns are built with this instance and the new ARN, so calls made on them can reach the same
 * client.
 */
@GenerateCFInvoke
@GenerateCFNamedInvoke
public class SNSClientImpl implements SNSClient, ObjectHandledInvokable, NamedInvokable {

    /**
     * Server log used for the debug line after each successful operation and for the info-level
     * start and timing lines written by the named invoke.
     */
    private Logger logger = CFLogs.SERVER_LOG;

    /**
     * Assigned once, at the end of the constructor, and then used by every operation. Nothing in
     * this class replaces it, so all calls on one instance share its credentials, region and
     * settings.
     */
    SnsClient snsClient;

    /**
     * SnsClient.builder() returns a new builder on each call, so each instance configures its own
     * builder and two instances never share configuration through this field.
     */
    SnsClientBuilder snsClientBuilder = SnsClient.builder();

    /**
     * Monitoring tag that pairs the key "service" with the SNS enum name. Every onCloudFunctionEnd
     * call in this class passes this same list as its last argument.
     */
    private TagAttributeList tagAttributeList = new TagAttributeList("service", CloudServiceName.SNS.name());

    /**
     * The credential object must be non-null, because both of its getters are called
     * unconditionally. Credentials and region are each set only when the credential supplies a
     * non-blank value. When one is left unset, the SDK builder falls back to its own default
     * lookup for that setting.
     */
    public SNSClientImpl(AWSCredential credential, SNSServiceConfig config) {
        logger.debug("creating sns client");
        // A blank or null access key id skips this step entirely, even if other parts of the
        // credential are filled.
        if (isNotBlank(credential.getAccessKeyId())) {
            snsClientBuilder.credentialsProvider(SNSUtils.getAWSCredential(credential));
        }
        if (isNotBlank(credential.getRegion())) {
            // Region.of wraps the string as given, for example "us-east-1", without checking it
            // against a list of known regions here.
            snsClientBuilder.region(Region.of(credential.getRegion()));
        }
        // Runs after the credential and region steps and before build, so whatever the service
        // config sets on the builder is part of the client that build produces.
        SNSUtils.configureSNSClientBuilder(snsClientBuilder, config);
        // build() takes the builder's settings as they are at this moment. Any change made to the
        // builder after this line would not reach snsClient.
        snsClient = snsClientBuilder.build();
    }

    /**
     * The name is set first, and then ValidatorFiller copies the option map into the same builder
     * using the create-topic consumer map, so the request carries both. The returned SNSTopicImpl
     * holds only the ARN the service assigned, not the options that were used.
     */
    @Override
    public SNSTopic createTopic(String topicName, Map topicCreateOptions) {
        onFunctionStart("createTopic", true);
        String statusCode = "Success";
        try {
            CreateTopicRequest.Builder createTopicRequestBuilder = CreateTopicRequest.builder().name(topicName);
            ValidatorFiller.INSTANCE.fillObject(createTopicRequestBuilder, topicCreateOptions, SNSCreateTopicMetadata.getInstance().getConsumerMap());
            CreateTopicResponse createTopicResponse = snsClient.createTopic(createTopicRequestBuilder.build());
            logger.debug("SNS : createTopic operation successful.");
            // The topic wrapper is created only after a successful call, so a caller never
            // receives a topic object without an ARN from the service.
            return new SNSTopicImpl(this, createTopicResponse.topicArn());
        }
        catch (SdkException ex) {
            // Only SdkException sets the status to "Failure" and is wrapped in SNSAPIException
            // with its cause kept. Any other exception leaves statusCode at "Success" when the
            // finally block reports, and it propagates unwrapped.
            statusCode = "Failure";
            throw new SNSAPIException(RB.getString(SNSClientImpl.class, "CreateTopicError"), ex);
        }
        finally {
            // Runs on both the return path and the throw path. It reports the call name, the
            // status chosen above and the topic name (not an ARN, which may not exist yet),
            // together with the SNS tag list.
            onCloudFunctionEnd("createTopic", null, statusCode, topicName, true, tagAttributeList);
        }
    }

    /**
     * Name-only overload. It uses the same monitoring and the same error key as the map version
     * but skips the ValidatorFiller step, so the request carries nothing but the name.
     */
    @Override
    public SNSTopic createTopic(String topicName) {
        onFunctionStart("createTopic", true);
        String statusCode = "Success";
        try {
            CreateTopicRequest.Builder createTopicRequestBuilder = CreateTopicRequest.builder().name(topicName);
            CreateTopicResponse createTopicResponse = snsClient.createTopic(createTopicRequestBuilder.build());
            logger.debug("SNS : createTopic operation successful.");
            return new SNSTopicImpl(this, createTopicResponse.topicArn());
        }
        catch (SdkException ex) {
            statusCode = "Failure";
            throw new SNSAPIException(RB.getString(SNSClientImpl.class, "CreateTopicError"), ex);
        }
        finally {
            onCloudFunctionEnd("createTopic", null, statusCode, topicName, true, tagAttributeList);
        }
    }

    /**
     * Unlike most operations, the builder is created before the try and seeded with the topic ARN,
     * and the permission map then fills the remaining fields. The failure message includes the
     * ARN, and the report names the topic ARN.
     */
    @Override
    public Struct addPermission(String topicArn, Map permission) {
        onFunctionStart("addPermission", true);
        String statusCode = "Success";
        // Sits outside the try, so an exception thrown here skips the SdkException handler.
        // onFunctionStart has already run at that point, and the finally block is not reached.
        AddPermissionRequest.Builder addPermissionRequestBuilder = AddPermissionRequest.builder().topicArn(topicArn);
        try {
            ValidatorFiller.INSTANCE.fillObject(addPermissionRequestBuilder, permission, SNSAddPermissionMetadata.getInstance().getConsumerMap());
            AddPermissionResponse addPermissionResponse = snsClient.addPermission(addPermissionRequestBuilder.build());
            logger.debug("SNS : topic " + topicArn + " added permission.");
            // The SDK response carries no operation-specific fields for this call, so the struct
            // holds only whatever beanToStruct extracts from the response bean.
            return prepareAddPermissionReponse(addPermissionResponse);
        }
        catch (SdkException ex) {
            statusCode = "Failure";
            throw new SNSAPIException(RB.getString(SNSClientImpl.class, "AddPermissionError", topicArn), ex);
        }
        finally {
            onCloudFunctionEnd("addPermission", null, statusCode, topicArn, true, tagAttributeList);
        }
    }

    /**
     * Each prepare helper is a pass-through to CloudDeserializationUtil.beanToStruct. Having one
     * per response type gives a single place to reshape a given result, as the opted-out check
     * helper near the end does.
     */
    private Struct prepareAddPermissionReponse(AddPermissionResponse response) {
        return CloudDeserializationUtil.INSTANCE.beanToStruct(response);
    }



    /**
     * The label arrives as a plain string, so there is no ValidatorFiller pass: the ARN and the
     * label go straight into the request. The failure message names the topic but not the label.
     */
    @Override
    public Struct removePermission(String topicArn, String permissionLabel) {
        onFunctionStart("removePermission", true);
        String statusCode = "Success";
        try {
            RemovePermissionRequest removePermissionRequest = RemovePermissionRequest.builder()
                    .topicArn(topicArn).label(permissionLabel).build();
            RemovePermissionResponse removePermissionResponse = snsClient.removePermission(removePermissionRequest);
            // The debug line is written only after the SDK call returns, so its presence in the
            // log means the service accepted the removal.
            logger.debug("SNS : topic " + topicArn + " removed permission " + permissionLabel + ".");
            return prepareRemovePermissionReponse(removePermissionResponse);
        }
        catch (SdkException ex) {
            statusCode = "Failure";
            throw new SNSAPIException(RB.getString(SNSClientImpl.class, "RemovePermissionError", topicArn), ex);
        }
        finally {
            onCloudFunctionEnd("removePermission", null, statusCode, topicArn, true, tagAttributeList);
        }
    }

    private Struct prepareRemovePermissionReponse(RemovePermissionResponse removePermissionResponse) {
        return CloudDeserializationUtil.INSTANCE.beanToStruct(removePermissionResponse);
    }

    /**
     * Precondition: subscription is non-null, and its topicArn entry, if present, is a String.
     * That entry is read with a plain cast before the try, while the request itself, topic ARN
     * included, is filled entirely from the map by ValidatorFiller.
     */
    @Override
    public SNSSubscription subscribe(Map subscription) {
        onFunctionStart("subscribe", true);
        // Declared outside the try so that the finally block can see whether the call got that
        // far. It stays null on any failure.
        SNSSubscription snsSubscription = null;
        String statusCode = "Success";
        String topicArn = (String) subscription.get("topicArn");
        try {
            SubscribeRequest.Builder subscribeRequestBuilder = SubscribeRequest.builder();
            ValidatorFiller.INSTANCE.fillObject(subscribeRequestBuilder, subscription, SNSSubscribeMetadata.getInstance().getConsumerMap());
            SubscribeResponse subscribeResponse = snsClient.subscribe(subscribeRequestBuilder.build());
            logger.debug("SNS : subscribe operation successful.");
            // On success the new subscription ARN is wrapped together with this client, and the
            // same object is both returned and read by the finally block.
            snsSubscription = new SNSSubscriptionImpl(this, subscribeResponse.subscriptionArn());
            return snsSubscription;
        }
        catch (SdkException ex) {
            statusCode = "Failure";
            throw new SNSAPIException(RB.getString(SNSClientImpl.class, "CreateSubscriptionError"), ex);
        }
        finally {
            // This report has one more argument than the others: the new subscription ARN on
            // success, or null otherwise. For example, a failed call reports subscribe, null,
            // Failure, the map's topicArn, true, null and the tag list.
            onCloudFunctionEnd("subscribe", null, statusCode, topicArn, true, snsSubscription != null ? snsSubscription.getSubscriptionArn() : null, tagAttributeList);
        }
    }

    /**
     * Seeds the topic ARN and lets the map supply the remaining request fields through the
     * confirm-subscription consumer map. The builder is created before the try, like
     * addPermission, and the failure message includes the topic ARN.
     */
    @Override
    public Struct confirmSubscription(String topicArn, Map subscription) {
        onFunctionStart("confirmSubscription", true);
        String statusCode = "Success";
        ConfirmSubscriptionRequest.Builder builder = ConfirmSubscriptionRequest.builder().topicArn(topicArn);
        try {
            ValidatorFiller.INSTANCE.fillObject(builder, subscription, SNSConfirmSubscriptionMetadata.getInstance().getConsumerMap());
            ConfirmSubscriptionResponse response = snsClient.confirmSubscription(builder.build());
            // The struct is converted before the debug line, so the success log follows only a
            // result that is ready to return.
            Struct structResponse = prepareConfirmSubscriptionResponse(response);
            logger.debug("SNS : confirmSubscription operation successful.");
            return structResponse;
        }
        catch (SdkException ex) {
            statusCode = "Failure";
            throw new SNSAPIException(RB.getString(SNSClientImpl.class, "ConfirmSubscriptionError", topicArn), ex);
        }
        finally {
            onCloudFunctionEnd("confirmSubscription", null, statusCode, topicArn, true, tagAttributeList);
        }
    }

    private Struct prepareConfirmSubscriptionResponse(ConfirmSubscriptionResponse response) {
        return CloudDeserializationUtil.INSTANCE.beanToStruct(response);
    }


    /**
     * Uses the SDK's argument-free listTopics, which returns the first page of topics. When more
     * topics remain, the page carries a nextToken that callers pass back to the overload below.
     */
    @Override
    public Struct listTopics() {
        onFunctionStart("listTopics", true);
        String statusCode = "Success";
        try {
            // No request object is built here; the SDK overload supplies an empty request itself.
            ListTopicsResponse listTopicsResponse = snsClient.listTopics();
            Struct structResponse = prepareListTopicsResponse(listTopicsResponse);
            logger.debug("SNS : listTopics operation successful.");
            return structResponse;
        }
        catch (SdkException ex) {
            statusCode = "Failure";
            throw new SNSAPIException(RB.getString(SNSClientImpl.class, "ListTopicsError"), ex);
        }
        finally {
            // A list call has no single ARN, so this report uses the shorter argument form with
            // only the name, status and tag list.
            onCloudFunctionEnd("listTopics", null, statusCode, tagAttributeList);
        }
    }

    /**
     * Continuation form: it passes the token from an earlier response. A null token leaves the
     * request field unset, so the result matches the first page.
     */
    @Override
    public Struct listTopics(String nextToken) {
        onFunctionStart("listTopics", true);
        String statusCode = "Success";
        try {
            // The token is opaque to this code and is passed through unchanged; only the service
            // interprets it.
            ListTopicsResponse listTopicsResponse = snsClient.listTopics(ListTopicsRequest.builder().nextToken(nextToken).build());
            Struct structResponse = prepareListTopicsResponse(listTopicsResponse);
            logger.debug("SNS : listTopics operation successful.");
            return structResponse;
        }
        catch (SdkException ex) {
            statusCode = "Failure";
            throw new SNSAPIException(RB.getString(SNSClientImpl.class, "ListTopicsError"), ex);
        }
        finally {
            onCloudFunctionEnd("listTopics", null, statusCode, tagAttributeList);
        }
    }

    private Struct prepareListTopicsResponse(ListTopicsResponse listTopicsResponse) {
        return CloudDeserializationUtil.INSTANCE.beanToStruct(listTopicsResponse);
    }

    /**
     * First page of subscriptions for one topic. Unlike listTopics, the SDK has no argument-free
     * form for this call, so a request is built that carries only the ARN.
     */
    @Override
    public Struct listTopicSubscriptions(String topicArn) {
        onFunctionStart("listTopicSubscriptions", true);
        String statusCode = "Success";
        try {
            ListSubscriptionsByTopicResponse listSubscriptionsResponse =
                    snsClient.listSubscriptionsByTopic(ListSubscriptionsByTopicRequest.builder().topicArn(topicArn).build());
            Struct res = prepareListSubscriptionsByTopicResponse(listSubscriptionsResponse);
            logger.debug("SNS : listTopicSubscriptions operation successful.");
            return res;
        }
        catch (SdkException ex) {
            statusCode = "Failure";
            throw new SNSAPIException(RB.getString(SNSClientImpl.class, "ListTopicSubscriptionsError"), ex);
        }
        finally {
            // The topic ARN comes straight from the parameter, so it is reported even when the
            // call fails.
            onCloudFunctionEnd("listTopicSubscriptions", null, statusCode, topicArn, true, tagAttributeList);
        }
    }

    /**
     * Continuation form for one topic. Both the ARN and the token from the previous page must be
     * given, and a token from a different topic's listing is not checked here.
     */
    @Override
    public Struct listTopicSubscriptions(String topicArn, String nextToken) {
        onFunctionStart("listTopicSubscriptions", true);
        String statusCode = "Success";
        try {
            ListSubscriptionsByTopicResponse listSubscriptionsResponse = snsClient.listSubscriptionsByTopic(ListSubscriptionsByTopicRequest.builder().topicArn(topicArn).nextToken(nextToken).build());
            Struct res = prepareListSubscriptionsByTopicResponse(listSubscriptionsResponse);
            logger.debug("SNS : listTopicSubscriptions operation successful.");
            return res;
        }
        catch (SdkException ex) {
            statusCode = "Failure";
            throw new SNSAPIException(RB.getString(SNSClientImpl.class, "ListTopicSubscriptionsError"), ex);
        }
        finally {
            onCloudFunctionEnd("listTopicSubscriptions", null, statusCode, topicArn, true, tagAttributeList);
        }
    }


    /**
     * Shared by both per-topic list forms, so paged and first-page results have the same struct
     * shape.
     */
    private Struct prepareListSubscriptionsByTopicResponse(ListSubscriptionsByTopicResponse response) {
        return CloudDeserializationUtil.INSTANCE.beanToStruct(response);
    }

    /**
     * Lists the first page of subscriptions across every topic visible to the client's credentials
     * and region. No ARN is involved, so the report omits one.
     */
    @Override
    public Struct listSubscriptions() {
        onFunctionStart("listSubscriptions", true);
        String statusCode = "Success";
        try {
            ListSubscriptionsResponse listSubscriptionsResponse =
                    snsClient.listSubscriptions();
            Struct res = prepareListSubscriptionsResponse(listSubscriptionsResponse);
            logger.debug("SNS : listSubscriptions operation successful.");
            return res;
        }
        catch (SdkException ex) {
            statusCode = "Failure";
            throw new SNSAPIException(RB.getString(SNSClientImpl.class, "ListSubscriptionsError"), ex);
        }
        finally {
            onCloudFunctionEnd("listSubscriptions", null, statusCode, tagAttributeList);
        }
    }

    /**
     * Continuation form of the account-wide listing; the token is placed in the request as given.
     */
    @Override
    public Struct listSubscriptions(String nextToken) {
        onFunctionStart("listSubscriptions", true);
        String statusCode = "Success";
        try {
            ListSubscriptionsResponse listSubscriptionsResponse = snsClient.listSubscriptions(ListSubscriptionsRequest.builder().nextToken(nextToken).build());
            Struct res = prepareListSubscriptionsResponse(listSubscriptionsResponse);
            logger.debug("SNS : listSubscriptions operation successful.");
            return res;
        }
        catch (SdkException ex) {
            statusCode = "Failure";
            throw new SNSAPIException(RB.getString(SNSClientImpl.class, "ListSubscriptionsError"), ex);
        }
        finally {
            onCloudFunctionEnd("listSubscriptions", null, statusCode, tagAttributeList);
        }
    }


    /**
     * Shared by both account-wide list forms, which keeps first and later pages in the same shape.
     */
    private Struct prepareListSubscriptionsResponse(ListSubscriptionsResponse response) {
        return CloudDeserializationUtil.INSTANCE.beanToStruct(response);
    }

    /**
     * Everything in the request, topic ARN and message included, comes from the map. The request
     * is built into a local first, so that its topicArn can be read for the report before the send
     * happens.
     */
    @Override
    public Struct publish(Map message) {
        onFunctionStart("publish", true);
        String statusCode = "Success";
        // Starts empty, so a failure while filling or building reports "" as the ARN.
        String topicArn = "";
        try {
            PublishRequest.Builder publishRequestBuilder = PublishRequest.builder();
            ValidatorFiller.INSTANCE.fillObject(publishRequestBuilder, message, SNSPublishMetadata.getInstance().getConsumerMap());
            PublishRequest publishRequest = publishRequestBuilder.build();
            // Read after build but before the send, so even a publish that fails at the service
            // reports its target topic. If the map named no topicArn, the SDK getter yields null,
            // and null is what gets reported.
            topicArn = publishRequest.topicArn();
            PublishResponse publishResponse = snsClient.publish(publishRequest);
            Struct res = preparePublishResponse(publishResponse);
            logger.debug("SNS : publish operation successful.");
            return res;
        }
        catch (SdkException ex) {
            statusCode = "Failure";
            // The error message carries no ARN; the ARN appears only in the monitoring report.
            throw new SNSAPIException(RB.getString(SNSClientImpl.class, "PublishMessageError"), ex);
        }
        finally {
            onCloudFunctionEnd("publish", null, statusCode, topicArn, true, tagAttributeList);
        }
    }

    private Struct preparePublishResponse(PublishResponse publishResponse) {
        return CloudDeserializationUtil.INSTANCE.beanToStruct(publishResponse);
    }

    /**
     * Dispatches on the runtime type: a String is taken as a subscription ARN, and a Map is used
     * as request fields for ValidatorFiller. Anything else, null included because instanceof is
     * false for null, raises SNSAPIException. Monitoring starts inside the chosen helper, so this
     * validation error produces no monitor events.
     */
    @Override
    public Struct getSubscriptionAttributes(Object subscription) {
        if (subscription instanceof String) {
            return getSubscriptionAttributesByName(_String(subscription));
        } else if (subscription instanceof Map) {
            return getSubscriptionAttributesByMetadata(_Map(subscription));
        } else {
            throw new SNSAPIException(RB.getString(SNSClientImpl.class, "GetSubscriptionAttributesValidationError"));
        }
    }

    /**
     * Map form. subscriptionArn starts empty and is read from the request only after the SDK call
     * returns, so a failed call reports "" while a successful one reports the ARN that the map
     * supplied.
     */
    private Struct getSubscriptionAttributesByMetadata(Map metadata) {
        onFunctionStart("getSubscriptionAttributes", true);
        String statusCode = "Success";
        String subscriptionArn = "";
        try {
            GetSubscriptionAttributesRequest.Builder getSubscriptionAttributesBuilder = GetSubscriptionAttributesRequest.builder();
            ValidatorFiller.INSTANCE.fillObject(getSubscriptionAttributesBuilder, metadata, SNSGetSubscriptionAttributesMetadata.getInstance().getConsumerMap());
            GetSubscriptionAttributesRequest getSubscriptionAttributesRequest = getSubscriptionAttributesBuilder.build();
            GetSubscriptionAttributesResponse getSubscriptionAttributesResponse = snsClient.getSubscriptionAttributes(getSubscriptionAttributesRequest);
            // Placed after the call rather than after build, which is why a thrown SdkException
            // leaves the reported ARN empty.
            subscriptionArn = getSubscriptionAttributesRequest.subscriptionArn();
            Struct res = prepareGetSubscriptionAttributesResponse(getSubscriptionAttributesResponse);
            logger.debug("SNS : getSubscriptionAttributes operation successful.");
            return res;
        }
        catch (SdkException ex) {
            statusCode = "Failure";
            throw new SNSAPIException(RB.getString(SNSClientImpl.class, "GetSubscriptionAttributesError"), ex);
        }
        finally {
            onCloudFunctionEnd("getSubscriptionAttributes", null, statusCode, subscriptionArn, false, tagAttributeList);
        }
    }


    /**
     * String form. The parameter is reassigned from the built request after the call, which gives
     * back the value it was built with, so the report carries the caller's ARN whether or not the
     * call succeeded.
     */
    private Struct getSubscriptionAttributesByName(String subscriptionArn) {
        onFunctionStart("getSubscriptionAttributes", true);
        String statusCode = "Success";
        try {
            GetSubscriptionAttributesRequest.Builder getSubscriptionAttributesBuilder = GetSubscriptionAttributesRequest.builder().subscriptionArn(subscriptionArn);
            GetSubscriptionAttributesRequest getSubscriptionAttributesRequest = getSubscriptionAttributesBuilder.build();
            GetSubscriptionAttributesResponse getSubscriptionAttributesResponse = snsClient.getSubscriptionAttributes(getSubscriptionAttributesRequest);
            subscriptionArn = getSubscriptionAttributesRequest.subscriptionArn();
            Struct res = prepareGetSubscriptionAttributesResponse(getSubscriptionAttributesResponse);
            logger.debug("SNS : getSubscriptionAttributes operation successful.");
            return res;
        }
        catch (SdkException ex) {
            statusCode = "Failure";
            throw new SNSAPIException(RB.getString(SNSClientImpl.class, "GetSubscriptionAttributesError"), ex);
        }
        finally {
            onCloudFunctionEnd("getSubscriptionAttributes", null, statusCode, subscriptionArn, false, tagAttributeList);
        }
    }

    private Struct prepareGetSubscriptionAttributesResponse(GetSubscriptionAttributesResponse getSubscriptionAttributesResponse) {
        return CloudDeserializationUtil.INSTANCE.beanToStruct(getSubscriptionAttributesResponse);
    }


    /**
     * Every field, the subscription ARN included, comes from the map. The ARN for the report is
     * read from the built request after the call returns, so a failure reports "". This report
     * also leaves out the boolean that the neighbouring calls pass.
     */
    @Override
    public Struct setSubscriptionAttributes(Map subscriptionAttributes) {
        onFunctionStart("setSubscriptionAttributes", true);
        String statusCode = "Success";
        String subscriptionArn = "";
        try {
            SetSubscriptionAttributesRequest.Builder setSubscriptionAttributesBuilder = SetSubscriptionAttributesRequest.builder();
            ValidatorFiller.INSTANCE.fillObject(setSubscriptionAttributesBuilder, subscriptionAttributes, SNSSetSubscriptionAttributesMetadata.getInstance().getConsumerMap());
            SetSubscriptionAttributesRequest setSubscriptionAttributesRequest = setSubscriptionAttributesBuilder.build();
            SetSubscriptionAttributesResponse setSubscriptionAttributesResponse = snsClient.setSubscriptionAttributes(setSubscriptionAttributesRequest);
            // Reached only when the SDK call did not throw, so it never changes the report of a
            // failed update.
            subscriptionArn = setSubscriptionAttributesRequest.subscriptionArn();
            Struct res = prepareSetSubscriptionAttributesResponse(setSubscriptionAttributesResponse);
            logger.debug("SNS : setSubscriptionAttributes operation successful.");
            return res;
        }
        catch (SdkException ex) {
            statusCode = "Failure";
            throw new SNSAPIException(RB.getString(SNSClientImpl.class, "SetSubscriptionAttributesError"), ex);
        }
        finally {
            onCloudFunctionEnd("setSubscriptionAttributes", null, statusCode, subscriptionArn, tagAttributeList);
        }
    }


    private Struct prepareSetSubscriptionAttributesResponse(SetSubscriptionAttributesResponse setSubscriptionAttributesResponse) {
        return CloudDeserializationUtil.INSTANCE.beanToStruct(setSubscriptionAttributesResponse);
    }

    /**
     * Wraps the single ARN in a new Struct under the key topicArn, so that the request is filled
     * through the same ValidatorFiller path as the map-driven operations. The parameter topicARN
     * and the local topicArn are separate variables, and only the local one is reported.
     */
    @Override
    public Struct getTopicAttributes(String topicARN) {
        onFunctionStart("getTopicAttributes", true);
        String statusCode = "Success";
        String topicArn = "";
        // A fresh Struct on each call, so no entries carry over between calls or threads.
        Map metadata = new Struct();
        try {
            metadata.put("topicArn", topicARN);
            GetTopicAttributesRequest.Builder getTopicAttributesBuilder = GetTopicAttributesRequest.builder();
            ValidatorFiller.INSTANCE.fillObject(getTopicAttributesBuilder, metadata, SNSGetTopicAttributesMetadata.getInstance().getConsumerMap());
            GetTopicAttributesRequest getTopicAttributesRequest = getTopicAttributesBuilder.build();
            GetTopicAttributesResponse getTopicAttributesResponse = snsClient.getTopicAttributes(getTopicAttributesRequest);
            // Set only after a successful call, so a failed lookup reports "" rather than the ARN
            // the caller passed in.
            topicArn = getTopicAttributesRequest.topicArn();
            Struct res = prepareGetTopicAttributesResponse(getTopicAttributesResponse);
            logger.debug("SNS : getTopicAttributes operation successful.");
            return res;
        }
        catch (SdkException ex) {
            statusCode = "Failure";
            throw new SNSAPIException(RB.getString(SNSClientImpl.class, "GetTopicAttributesError"), ex);
        }
        finally {
            onCloudFunctionEnd("getTopicAttributes", null, statusCode, topicArn, true, tagAttributeList);
        }
    }


    private Struct prepareGetTopicAttributesResponse(GetTopicAttributesResponse getTopicAttributesResponse) {
        return CloudDeserializationUtil.INSTANCE.beanToStruct(getTopicAttributesResponse);
    }

    /**
     * Every field comes from the map, including which topic is changed. The reported ARN is read
     * from the built request after the call, so it stays "" when the call throws.
     */
    @Override
    public Struct setTopicAttributes(Map topicAttributes) {
        onFunctionStart("setTopicAttributes", true);
        String statusCode = "Success";
        String topicArn = "";
        try {
            SetTopicAttributesRequest.Builder setTopicAttributesBuilder = SetTopicAttributesRequest.builder();
            ValidatorFiller.INSTANCE.fillObject(setTopicAttributesBuilder, topicAttributes, SNSSetTopicAttributesMetadata.getInstance().getConsumerMap());
            SetTopicAttributesRequest setTopicAttributesRequest = setTopicAttributesBuilder.build();
            SetTopicAttributesResponse setTopicAttributesResponse = snsClient.setTopicAttributes(setTopicAttributesRequest);
            topicArn = setTopicAttributesRequest.topicArn();
            Struct res = prepareSetTopicAttributesResponse(setTopicAttributesResponse);
            logger.debug("SNS : setTopicAttributes operation successful.");
            return res;
        }
        catch (SdkException ex) {
            statusCode = "Failure";
            throw new SNSAPIException(RB.getString(SNSClientImpl.class, "SetTopicAttributesError"), ex);
        }
        finally {
            onCloudFunctionEnd("setTopicAttributes", null, statusCode, topicArn, true, tagAttributeList);
        }
    }

    /**
     * Account-level SMS settings taken from the map through the SMS consumer map. No topic or
     * subscription is involved, so the report carries no ARN and the error message names none.
     */
    @Override
    public Struct setSMSAttributes(Map smsAttributes) {
        onFunctionStart("setSMSAttributes", true);
        String statusCode = "Success";
        try {
            SetSmsAttributesRequest.Builder setSmsAttributesBuilder = SetSmsAttributesRequest.builder();
            ValidatorFiller.INSTANCE.fillObject(setSmsAttributesBuilder, smsAttributes, SNSSetSmsAttributesMetadata.getInstance().getConsumerMap());
            SetSmsAttributesRequest setSmsAttributesRequest = setSmsAttributesBuilder.build();
            SetSmsAttributesResponse setSmsAttributesResponse = snsClient.setSMSAttributes(setSmsAttributesRequest);
            Struct res = prepareSetSmsAttributesResponse(setSmsAttributesResponse);
            logger.debug("SNS : setSMSAttributes operation successful.");
            return res;
        }
        catch (SdkException ex) {
            statusCode = "Failure";
            throw new SNSAPIException(RB.getString(SNSClientImpl.class, "SetSMSAttributesError"), ex);
        }
        finally {
            onCloudFunctionEnd("setSMSAttributes", null, statusCode, tagAttributeList);
        }
    }

    private Struct prepareSetSmsAttributesResponse(SetSmsAttributesResponse setSmsAttributesResponse) {
        return CloudDeserializationUtil.INSTANCE.beanToStruct(setSmsAttributesResponse);
    }

    /**
     * Sits apart from setTopicAttributes but works the same way as the other helpers: the response
     * bean is turned straight into a struct.
     */
    private Struct prepareSetTopicAttributesResponse(SetTopicAttributesResponse setTopicAttributesResponse) {
        return CloudDeserializationUtil.INSTANCE.beanToStruct(setTopicAttributesResponse);
    }

    /**
     * The builder is given no settings, so the request names no particular attributes. Whatever
     * the service returns for that plain request comes back as a struct.
     */
    @Override
    public Struct getSMSAttributes() {
        onFunctionStart("getSMSAttributes", true);
        String statusCode = "Success";
        try {
            GetSmsAttributesRequest.Builder getSmsAttributesBuilder = GetSmsAttributesRequest.builder();
            GetSmsAttributesResponse getSmsAttributesResponse = snsClient.getSMSAttributes(getSmsAttributesBuilder.build());
            Struct res = prepareGetSmsAttributesResponse(getSmsAttributesResponse);
            logger.debug("SNS : getSMSAttributes operation successful.");
            return res;
        }
        catch (SdkException ex) {
            statusCode = "Failure";
            throw new SNSAPIException(RB.getString(SNSClientImpl.class, "GetSMSAttributesError"), ex);
        }
        finally {
            onCloudFunctionEnd("getSMSAttributes", null, statusCode, tagAttributeList);
        }
    }

    private Struct prepareGetSmsAttributesResponse(GetSmsAttributesResponse getSmsAttributesResponse) {
        return CloudDeserializationUtil.INSTANCE.beanToStruct(getSmsAttributesResponse);
    }

    /**
     * Same type dispatch as getSubscriptionAttributes: String means ARN, Map means request fields,
     * and anything else, null included, raises the unsubscribe validation error before any
     * monitoring starts.
     */
    @Override
    public Struct unsubscribe(Object subscription) {
        if (subscription instanceof String) {
            return unsubscribeByName(_String(subscription));
        } else if (subscription instanceof Map) {
            return unsubscribeByMetadata(_Map(subscription));
        } else {
            throw new SNSAPIException(RB.getString(SNSClientImpl.class, "UnsubscribeValidationError"));
        }
    }

    /**
     * Map form. ValidatorFiller takes the subscription ARN and any other fields from the map
     * through the unsubscribe consumer map. Neither unsubscribe form passes an ARN to the report.
     */
    private Struct unsubscribeByMetadata(Map metadata) {
        onFunctionStart("unsubscribe", true);
        String statusCode = "Success";
        try {
            UnsubscribeRequest.Builder unsubscribeRequestBuilder = UnsubscribeRequest.builder();
            ValidatorFiller.INSTANCE.fillObject(unsubscribeRequestBuilder, metadata, SNSUnsubscribeMetadata.getInstance().getConsumerMap());
            UnsubscribeResponse unsubscribeResponse = snsClient.unsubscribe(unsubscribeRequestBuilder.build());
            Struct res = prepareUnsubscribeResponse(unsubscribeResponse);
            logger.debug("SNS : unsubscribe operation successful.");
            return res;
        }
        catch (SdkException ex) {
            statusCode = "Failure";
            throw new SNSAPIException(RB.getString(SNSClientImpl.class, "UnsubscribeError"), ex);
        }
        finally {
            onCloudFunctionEnd("unsubscribe", null, statusCode, tagAttributeList);
        }
    }


    /**
     * String form. The ARN is set directly on the builder with no map step; the error key and the
     * monitoring name are the same as in the map form.
     */
    private Struct unsubscribeByName(String subscriptionArn) {
        onFunctionStart("unsubscribe", true);
        String statusCode = "Success";
        try {
            UnsubscribeRequest.Builder unsubscribeRequestBuilder = UnsubscribeRequest.builder().subscriptionArn(subscriptionArn);
            UnsubscribeResponse unsubscribeResponse = snsClient.unsubscribe(unsubscribeRequestBuilder.build());
            Struct res = prepareUnsubscribeResponse(unsubscribeResponse);
            logger.debug("SNS : unsubscribe operation successful.");
            return res;
        }
        catch (SdkException ex) {
            statusCode = "Failure";
            throw new SNSAPIException(RB.getString(SNSClientImpl.class, "UnsubscribeError"), ex);
        }
        finally {
            onCloudFunctionEnd("unsubscribe", null, statusCode, tagAttributeList);
        }
    }

    private Struct prepareUnsubscribeResponse(UnsubscribeResponse unsubscribeResponse) {
        return CloudDeserializationUtil.INSTANCE.beanToStruct(unsubscribeResponse);
    }

    /**
     * Tagging uses the SDK's generic TagResource call, with the topic ARN set as the resource ARN.
     * The tag map is applied through the tag-topic consumer map, and the failure message names the
     * topic.
     */
    @Override
    public Struct tagTopic(String topicArn, Map tags) {
        onFunctionStart("tagTopic", true);
        String statusCode = "Success";
        try {
            TagResourceRequest.Builder tagRequestBuilder = TagResourceRequest.builder().resourceArn(topicArn);
            ValidatorFiller.INSTANCE.fillObject(tagRequestBuilder, tags, SNSTagTopicMetadata.getInstance().getConsumerMap());
            TagResourceResponse tagTopicResponse = snsClient.tagResource(tagRequestBuilder.build());
            Struct res = prepareTagTopicResponse(tagTopicResponse);
            logger.debug("SNS : tagTopic operation successful.");
            return res;
        }
        catch (SdkException ex) {
            statusCode = "Failure";
            throw new SNSAPIException(RB.getString(SNSClientImpl.class, "TagTopicError", topicArn), ex);
        }
        finally {
            onCloudFunctionEnd("tagTopic", null, statusCode, topicArn, true, tagAttributeList);
        }
    }

    private Struct prepareTagTopicResponse(TagResourceResponse tagTopicResponse) {
        return CloudDeserializationUtil.INSTANCE.beanToStruct(tagTopicResponse);
    }

    /**
     * Counterpart of tagTopic: it seeds the same resource ARN and lets the map fill the untag
     * request through its own consumer map. The error key and the monitoring name both identify
     * the untag operation.
     */
    @Override
    public Struct untagTopic(String topicArn, Map tags) {
        onFunctionStart("untagTopic", true);
        String statusCode = "Success";
        try {
            UntagResourceRequest.Builder untagRequestBuilder = UntagResourceRequest.builder().resourceArn(topicArn);
            ValidatorFiller.INSTANCE.fillObject(untagRequestBuilder, tags, SNSUntagTopicMetadata.getInstance().getConsumerMap());
            UntagResourceResponse untagTopicResponse = snsClient.untagResource(untagRequestBuilder.build());
            Struct res = prepareUntagTopicResponse(untagTopicResponse);
            logger.debug("SNS : untagTopic operation successful.");
            return res;
        }
        catch (SdkException ex) {
            statusCode = "Failure";
            throw new SNSAPIException(RB.getString(SNSClientImpl.class, "UntagTopicError", topicArn), ex);
        }
        finally {
            onCloudFunctionEnd("untagTopic", null, statusCode, topicArn, true, tagAttributeList);
        }
    }

    private Struct prepareUntagTopicResponse(UntagResourceResponse untagTopicResponse) {
        return CloudDeserializationUtil.INSTANCE.beanToStruct(untagTopicResponse);
    }

    /**
     * Reads tags through ListTagsForResource with the topic ARN. listTagsForResource below calls
     * the same SDK operation but takes any resource ARN, reports under its own name, and leaves
     * the ARN out of both the report and the error message.
     */
    @Override
    public Struct listTopicTags(String topicArn) {
        onFunctionStart("listTopicTags", true);
        String statusCode = "Success";
        try {
            ListTagsForResourceRequest.Builder listTagsRequestBuilder = ListTagsForResourceRequest.builder().resourceArn(topicArn);
            ListTagsForResourceResponse listTopicTagsResponse = snsClient.listTagsForResource(listTagsRequestBuilder.build());
            Struct res = prepareListTopicTagsResponse(listTopicTagsResponse);
            logger.debug("SNS : listTopicTags operation successful.");
            return res;
        }
        catch (SdkException ex) {
            statusCode = "Failure";
            throw new SNSAPIException(RB.getString(SNSClientImpl.class, "ListTopicTagsError", topicArn), ex);
        }
        finally {
            onCloudFunctionEnd("listTopicTags", null, statusCode, topicArn, true, tagAttributeList);
        }
    }


    private Struct prepareListTopicTagsResponse(ListTagsForResourceResponse listTopicTagsResponse) {
        return CloudDeserializationUtil.INSTANCE.beanToStruct(listTopicTagsResponse);
    }

    /**
     * Deletes a topic by ARN. The error uses the plain DeleteTopicError key without the ARN, while
     * the report still carries the ARN taken from the parameter.
     */
    @Override
    public Struct deleteTopic(String topicArn) {
        onFunctionStart("deleteTopic", true);
        String statusCode = "Success";
        try {
            DeleteTopicRequest.Builder deleteTopicRequestBuilder = DeleteTopicRequest.builder().topicArn(topicArn);
            DeleteTopicRequest deleteTopicRequest = deleteTopicRequestBuilder.build();
            DeleteTopicResponse deleteTopicResponse = snsClient.deleteTopic(deleteTopicRequest);
            Struct res = prepareDeleteTopicResponse(deleteTopicResponse);
            logger.debug("SNS : deleteTopic operation successful.");
            return res;
        }
        catch (SdkException ex) {
            statusCode = "Failure";
            throw new SNSAPIException(RB.getString(SNSClientImpl.class, "DeleteTopicError"), ex);
        }
        finally {
            onCloudFunctionEnd("deleteTopic", null, statusCode, topicArn, true, tagAttributeList);
        }
    }

    private Struct prepareDeleteTopicResponse(DeleteTopicResponse deleteTopicResponse) {
        return CloudDeserializationUtil.INSTANCE.beanToStruct(deleteTopicResponse);
    }

    /**
     * Creates a device endpoint from map fields through the platform-endpoint consumer map. The
     * struct reflects the SDK response, which includes the new endpoint ARN, and the report
     * carries no ARN.
     */
    @Override
    public Struct createPlatformEndpoint(Map platformEndpoint) {
        onFunctionStart("createPlatformEndpoint", true);
        String statusCode = "Success";
        try {
            CreatePlatformEndpointRequest.Builder builder = CreatePlatformEndpointRequest.builder();
            ValidatorFiller.INSTANCE.fillObject(builder, platformEndpoint, SNSCreatePlatformEndpointMetadata.getInstance().getConsumerMap());
            CreatePlatformEndpointResponse response = snsClient.createPlatformEndpoint(builder.build());
            Struct res = prepareCreatePlatformEndpointResponse(response);
            logger.debug("SNS : createPlatformEndpoint operation successful.");
            return res;
        }
        catch (SdkException ex) {
            statusCode = "Failure";
            throw new SNSAPIException(RB.getString(SNSClientImpl.class, "CreatePlatformEndpointError"), ex);
        }
        finally {
            onCloudFunctionEnd("createPlatformEndpoint", null, statusCode, tagAttributeList);
        }
    }


    private Struct prepareCreatePlatformEndpointResponse(CreatePlatformEndpointResponse response) {
        return CloudDeserializationUtil.INSTANCE.beanToStruct(response);
    }

    /**
     * Deletes one platform endpoint by ARN. Like the other endpoint and application calls, it
     * reports only the name and status, with no ARN.
     */
    @Override
    public Struct deleteEndpoint(String endpointArn) {
        onFunctionStart("deleteEndpoint", true);
        String statusCode = "Success";
        try {
            DeleteEndpointResponse response = snsClient.deleteEndpoint(DeleteEndpointRequest.builder().endpointArn(endpointArn).build());
            Struct res = prepareDeleteEndpointResponse(response);
            logger.debug("SNS : deleteEndpoint operation successful.");
            return res;
        }
        catch (SdkException ex) {
            statusCode = "Failure";
            throw new SNSAPIException(RB.getString(SNSClientImpl.class, "DeleteEndpointError"), ex);
        }
        finally {
            onCloudFunctionEnd("deleteEndpoint", null, statusCode, tagAttributeList);
        }
    }

    private Struct prepareDeleteEndpointResponse(DeleteEndpointResponse response) {
        return CloudDeserializationUtil.INSTANCE.beanToStruct(response);
    }

    /**
     * Fetches the attributes of one endpoint by ARN and returns the response bean as a struct;
     * nothing is filtered or renamed here.
     */
    @Override
    public Struct getEndpointAttributes(String endpointArn) {
        onFunctionStart("getEndpointAttributes", true);
        String statusCode = "Success";
        try {
            GetEndpointAttributesResponse response = snsClient.getEndpointAttributes(GetEndpointAttributesRequest.builder().endpointArn(endpointArn).build());
            Struct res = prepareGetEndpointAttributesResponse(response);
            logger.debug("SNS : getEndpointAttributes operation successful.");
            return res;
        }
        catch (SdkException ex) {
            statusCode = "Failure";
            throw new SNSAPIException(RB.getString(SNSClientImpl.class, "GetEndpointAttributesError"), ex);
        }
        finally {
            onCloudFunctionEnd("getEndpointAttributes", null, statusCode, tagAttributeList);
        }
    }


    private Struct prepareGetEndpointAttributesResponse(GetEndpointAttributesResponse response) {
        return CloudDeserializationUtil.INSTANCE.beanToStruct(response);
    }

    /**
     * Creates a platform application from map fields through its own consumer map. Every request
     * field comes from the caller, since nothing is seeded first.
     */
    @Override
    public Struct createPlatformApplication(Map platformApplication) {
        onFunctionStart("createPlatformApplication", true);
        String statusCode = "Success";
        try {
            CreatePlatformApplicationRequest.Builder builder = CreatePlatformApplicationRequest.builder();
            ValidatorFiller.INSTANCE.fillObject(builder, platformApplication, SNSCreatePlatformApplicationMetadata.getInstance().getConsumerMap());
            CreatePlatformApplicationResponse response = snsClient.createPlatformApplication(builder.build());
            Struct res = prepareCreatePlatformApplicationResponse(response);
            logger.debug("SNS : createPlatformApplication operation successful.");
            return res;
        }
        catch (SdkException ex) {
            statusCode = "Failure";
            throw new SNSAPIException(RB.getString(SNSClientImpl.class, "CreatePlatformApplicationError"), ex);
        }
        finally {
            onCloudFunctionEnd("createPlatformApplication", null, statusCode, tagAttributeList);
        }
    }


    private Struct prepareCreatePlatformApplicationResponse(CreatePlatformApplicationResponse response) {
        return CloudDeserializationUtil.INSTANCE.beanToStruct(response);
    }

    /**
     * Deletes a platform application by ARN. The ARN is set directly on the request and does not
     * appear in the error message.
     */
    @Override
    public Struct deletePlatformApplication(String platformApplicationArn) {
        onFunctionStart("deletePlatformApplication", true);
        String statusCode = "Success";
        try {
            DeletePlatformApplicationResponse response = snsClient.deletePlatformApplication(DeletePlatformApplicationRequest.builder().platformApplicationArn(platformApplicationArn).build());
            Struct res = prepareDeletePlatformApplicationResponse(response);
            logger.debug("SNS : deletePlatformApplication operation successful.");
            return res;
        }
        catch (SdkException ex) {
            statusCode = "Failure";
            throw new SNSAPIException(RB.getString(SNSClientImpl.class, "DeletePlatformApplicationError"), ex);
        }
        finally {
            onCloudFunctionEnd("deletePlatformApplication", null, statusCode, tagAttributeList);
        }
    }

    private Struct prepareDeletePlatformApplicationResponse(DeletePlatformApplicationResponse response) {
        return CloudDeserializationUtil.INSTANCE.beanToStruct(response);
    }

    /**
     * Declared to return Map, but the value is the Struct from the helper. It differs from
     * listTopicTags only in naming, error key and what it reports.
     */
    @Override
    public Map listTagsForResource(String resourceArn) {
        onFunctionStart("listTagsForResource", true);
        String statusCode = "Success";
        try {
            ListTagsForResourceResponse response = snsClient.listTagsForResource(ListTagsForResourceRequest.builder().resourceArn(resourceArn).build());
            Struct res = prepareListTagsForResourceResponse(response);
            logger.debug("SNS : listTagsForResource operation successful.");
            return res;
        }
        catch (SdkException ex) {
            statusCode = "Failure";
            throw new SNSAPIException(RB.getString(SNSClientImpl.class, "ListTagsForResourceError"), ex);
        }
        finally {
            onCloudFunctionEnd("listTagsForResource", null, statusCode, tagAttributeList);
        }
    }

    private Struct prepareListTagsForResourceResponse(ListTagsForResourceResponse response) {
        return CloudDeserializationUtil.INSTANCE.beanToStruct(response);
    }

    /**
     * Passes the phone number exactly as given. No formatting or checking happens here, so the
     * service alone decides whether the number is acceptable.
     */
    @Override
    public Map optInPhoneNumber(String phoneNumber) {
        onFunctionStart("optInPhoneNumber", true);
        String statusCode = "Success";
        try {
            OptInPhoneNumberResponse response = snsClient.optInPhoneNumber(OptInPhoneNumberRequest.builder().phoneNumber(phoneNumber).build());
            Struct res = prepareOptInPhoneNumberResponse(response);
            logger.debug("SNS : optInPhoneNumber operation successful.");
            return res;
        }
        catch (SdkException ex) {
            statusCode = "Failure";
            throw new SNSAPIException(RB.getString(SNSClientImpl.class, "OptInPhoneNumberError"), ex);
        }
        finally {
            onCloudFunctionEnd("optInPhoneNumber", null, statusCode, tagAttributeList);
        }
    }


    private Struct prepareOptInPhoneNumberResponse(OptInPhoneNumberResponse response) {
        return CloudDeserializationUtil.INSTANCE.beanToStruct(response);
    }

    /**
     * Delegates with a null token, which the overload below treats as "no token", so both forms
     * send the same first-page request.
     */
    @Override
    public Map listPhoneNumbersOptedOut() {
        return listPhoneNumbersOptedOut(null);
    }

    /**
     * The token is set only when it is non-null, so the zero-argument form and an explicit null
     * token build identical requests.
     */
    @Override
    public Map listPhoneNumbersOptedOut(String nextToken) {
        onFunctionStart("listPhoneNumbersOptedOut", true);
        String statusCode = "Success";
        try {
            ListPhoneNumbersOptedOutRequest.Builder builder = ListPhoneNumbersOptedOutRequest.builder();
            if (nextToken != null) {
                builder.nextToken(nextToken);
            }
            ListPhoneNumbersOptedOutResponse response = snsClient.listPhoneNumbersOptedOut(builder.build());
            Struct res = prepareListPhoneNumbersOptedOutResponse(response);
            logger.debug("SNS : listPhoneNumbersOptedOut operation successful.");
            return res;
        }
        catch (SdkException ex) {
            statusCode = "Failure";
            throw new SNSAPIException(RB.getString(SNSClientImpl.class, "ListPhoneNumbersOptedOutError"), ex);
        }
        finally {
            onCloudFunctionEnd("listPhoneNumbersOptedOut", null, statusCode, tagAttributeList);
        }
    }


    private Struct prepareListPhoneNumbersOptedOutResponse(ListPhoneNumbersOptedOutResponse response) {
        return CloudDeserializationUtil.INSTANCE.beanToStruct(response);
    }

    /**
     * Asks whether one phone number is opted out. The SDK response goes through a dedicated helper
     * instead of a plain pass-through.
     */
    @Override
    public Map checkIfPhoneNumberIsOptedOut(String phoneNumber) {
        onFunctionStart("checkIfPhoneNumberIsOptedOut", true);
        String statusCode = "Success";
        try {
            CheckIfPhoneNumberIsOptedOutResponse response = snsClient.checkIfPhoneNumberIsOptedOut(CheckIfPhoneNumberIsOptedOutRequest.builder().phoneNumber(phoneNumber).build());
            Struct res = prepareCheckIfPhoneNumberIsOptedOutResponse(response);
            logger.debug("SNS : checkIfPhoneNumberIsOptedOut operation successful.");
            return res;
        }
        catch (SdkException ex) {
            statusCode = "Failure";
            throw new SNSAPIException(RB.getString(SNSClientImpl.class, "CheckIfPhoneNumberIsOptedOutError"), ex);
        }
        finally {
            onCloudFunctionEnd("checkIfPhoneNumberIsOptedOut", null, statusCode, tagAttributeList);
        }
    }

    /**
     * The null check lets a null conversion result be returned as it is, without touching any
     * keys.
     */
    private Struct prepareCheckIfPhoneNumberIsOptedOutResponse(CheckIfPhoneNumberIsOptedOutResponse response) {
        Struct mapResponse = CloudDeserializationUtil.INSTANCE.beanToStruct(response);
        if(mapResponse != null) {
            mapResponse.remove("optedOut");
        }
        return mapResponse;
    }

    /**
     * Dispatches positional CFML calls by lower-cased method name, so createTopic, CREATETOPIC and
     * createtopic all match. The argument count picks the overload, and each argument is converted
     * with _String or _Map before the typed call. Every case returns or throws, so no case falls
     * into the next. A null methodName fails at toLowerCase before any case is chosen.
     */
    @Override
    public Object invoke(String methodName, Object[] args, PageContext pageContext) throws Throwable {

        switch (methodName.toLowerCase()) {

            // createTopic
            case "createtopic":
                // One argument selects the name-only overload, and two add the options map. For
                // example, a name plus a struct goes to the two-argument version, while zero or
                // three arguments raise the create-topic validation error.
                if (args != null && args.length == 1) {
                    return createTopic(_String(args[0]));
                } else if (args != null && args.length == 2) {
                    return createTopic(_String(args[0]), _Map(args[1]));
                } else {
                    throw new IllegalArgumentException(RB.getString(SNSClientImpl.class, "CreateTopicValidationError"));
                }

                // deleteTopic
            case "deletetopic":
                // A null args array fails the non-null test and raises the validation error, the
                // same as a wrong count.
                if (args != null && args.length == 1) {
                    return deleteTopic(_String(args[0]));
                } else {
                    throw new IllegalArgumentException(RB.getString(SNSClientImpl.class, "DeleteTopicValidationError"));
                }

                // addPermission
            case "addpermission":
                // Exactly two arguments: the ARN is converted with _String and the permission
                // struct with _Map, in that order.
                if (args != null && args.length == 2) {
                    return addPermission(_String(args[0]), _Map(args[1]));
                } else {
                    throw new IllegalArgumentException(RB.getString(SNSClientImpl.class, "AddPermissionValidationError"));
                }

                //removePermission
            case "removepermission":
                // Both arguments are converted with _String; the second is the permission label.
                if (args != null && args.length == 2) {
                    return removePermission(_String(args[0]), _String(args[1]));
                } else {
                    throw new IllegalArgumentException(RB.getString(SNSClientImpl.class, "RemovePermissionValidationError"));
                }

                // publish
            case "publish":
                // The single argument must convert to a Map; topic, message and the remaining
                // fields are all taken from it.
                if (args != null && args.length == 1) {
                    return publish(_Map(args[0]));
                } else {
                    throw new IllegalArgumentException(RB.getString(SNSClientImpl.class, "PublishValidationError"));
                }

                // subscribe
            case "subscribe":
                // The whole subscription, topic ARN included, travels in one map argument.
                if (args != null && args.length == 1) {
                    return subscribe(_Map(args[0]));
                } else {
                    throw new IllegalArgumentException(RB.getString(SNSClientImpl.class, "SubscribeValidationError"));
                }

                // createPlatformEndpoint
            case "createplatformendpoint":
                // A single map argument carries every request field for the new endpoint.
                if (args != null && args.length == 1) {
                    return createPlatformEndpoint(_Map(args[0]));
                } else {
                    throw new IllegalArgumentException(RB.getString(SNSClientImpl.class, "CreatePlatformEndpointValidationError"));
                }

                // deleteEndpoint
            case "deleteendpoint":
                // Only an ARN is accepted; anything else passed here is converted with _String
                // before the call.
                if (args != null && args.length == 1) {
                    return deleteEndpoint(_String(args[0]));
                } else {
                    throw new IllegalArgumentException(RB.getString(SNSClientImpl.class, "DeleteEndpointValidationError"));
                }

                // getEndpointAttributes
            case "getendpointattributes":
                if (args != null && args.length == 1) {
                    return getEndpointAttributes(_String(args[0]));
                } else {
                    throw new IllegalArgumentException(RB.getString(SNSClientImpl.class, "GetEndpointAttributesValidationError"));
                }

                // createPlatformApplication
            case "createplatformapplication":
                // A single map argument; a different count raises the platform-application
                // validation error.
                if (args != null && args.length == 1) {
                    return createPlatformApplication(_Map(args[0]));
                } else {
                    throw new IllegalArgumentException(RB.getString(SNSClientImpl.class, "CreatePlatformApplicationValidationError"));
                }

                // deletePlatformApplication
            case "deleteplatformapplication":
                if (args != null && args.length == 1) {
                    return deletePlatformApplication(_String(args[0]));
                } else {
                    throw new IllegalArgumentException(RB.getString(SNSClientImpl.class, "DeletePlatformApplicationValidationError"));
                }

                // confirmSubscription
            case "confirmsubscription":
                // The topic ARN comes first and the confirmation fields map second, which matches
                // the typed method's parameter order.
                if (args != null && args.length == 2) {
                    return confirmSubscription(_String(args[0]), _Map(args[1]));
                } else {
                    throw new IllegalArgumentException(RB.getString(SNSClientImpl.class, "ConfirmSubscriptionValidationError"));
                }

                // unsubscribe
            case "unsubscribe":
                // The String check chooses which conversion to apply: any argument that is not a
                // String goes through _Map first, and the public method then does its own type
                // dispatch.
                if (args != null && args.length == 1) {
                    if(args[0] instanceof String) {
                        return unsubscribe(_String(args[0]));
                    } else {
                        return unsubscribe(_Map(args[0]));
                    }
                } else {
                    throw new IllegalArgumentException(RB.getString(SNSClientImpl.class, "UnSubscribeValidationError"));
                }

                // getSubscriptionAttributes
            case "getsubscriptionattributes":
                // Same split as unsubscribe: a String goes to the ARN form, and any other value is
                // converted with _Map and goes to the map form.
                if (args != null && args.length == 1) {
                    if(args[0] instanceof String) {
                        return getSubscriptionAttributes(_String(args[0]));
                    } else {
                        return getSubscriptionAttributes(_Map(args[0]));
                    }
                } else {
                    throw new IllegalArgumentException(RB.getString(SNSClientImpl.class, "GetSubscriptionAttributesValidationError"));
                }

                // setSubscriptionAttributes
            case "setsubscriptionattributes":
                if (args != null && args.length == 1) {
                    return setSubscriptionAttributes(_Map(args[0]));
                } else {
                    throw new IllegalArgumentException(RB.getString(SNSClientImpl.class, "SetSubscriptionAttributesValidationError"));
                }

                // getTopicAttributes
            case "gettopicattributes":
                // Takes a single ARN; the typed method then wraps it in a struct for
                // ValidatorFiller.
                if (args != null && args.length == 1) {
                    return getTopicAttributes(_String(args[0]));
                } else {
                    throw new IllegalArgumentException(RB.getString(SNSClientImpl.class, "GetTopicAttributesValidationError"));
                }

                // setTopicAttributes
            case "settopicattributes":
                if (args != null && args.length == 1) {
                    return setTopicAttributes(_Map(args[0]));
                } else {
                    throw new IllegalArgumentException(RB.getString(SNSClientImpl.class, "SetTopicAttributesValidationError"));
                }

                // tagTopic
            case "tagtopic":
                // Two arguments: the ARN first, then the tag map.
                if (args != null && args.length == 2) {
                    return tagTopic(_String(args[0]), _Map(args[1]));
                } else {
                    throw new IllegalArgumentException(RB.getString(SNSClientImpl.class, "TagTopicValidationError"));
                }

                // untagTopic
            case "untagtopic":
                // Same argument shape as tagtopic, but it reaches the untag operation.
                if (args != null && args.length == 2) {
                    return untagTopic(_String(args[0]), _Map(args[1]));
                } else {
                    throw new IllegalArgumentException(RB.getString(SNSClientImpl.class, "UntagTopicValidationError"));
                }

                // listTopics
            case "listtopics":
                // Accepts a null args array as the zero-argument call; a single argument is the
                // nextToken from an earlier page.
                if (args == null || args.length == 0) {
                    return listTopics();
                } else if (args.length == 1) {
                    return listTopics(_String(args[0]));
                } else {
                    throw new IllegalArgumentException(RB.getString(SNSClientImpl.class, "ListTopicsValidationError"));
                }

                // listTopicTags
            case "listtopictags":
                if (args != null && args.length == 1) {
                    // Only the topic ARN is accepted; there is no paging form for tags.
                    return listTopicTags(_String(args[0]));
                } else {
                    throw new IllegalArgumentException(RB.getString(SNSClientImpl.class, "ListTopicTagsValidationError"));
                }

                // listTopicSubscriptions
            case "listtopicsubscriptions":
                // One argument lists the first page for the topic, and two add a nextToken. A null
                // args array is rejected here, unlike listtopics.
                if (args != null && args.length == 1) {
                    return listTopicSubscriptions(_String(args[0]));
                } else if (args != null && args.length == 2) {
                    return listTopicSubscriptions(_String(args[0]), _String(args[1]));
                } else {
                    throw new IllegalArgumentException(RB.getString(SNSClientImpl.class, "ListTopicSubscriptionsValidationError"));
                }

                // List all subscriptions
            case "listsubscriptions":
                // Zero arguments or a null array list the first page across all topics; a single
                // argument is a nextToken.
                if (args == null || args.length == 0) {
                    return listSubscriptions();
                } else if (args.length == 1) {
                    return listSubscriptions(_String(args[0]));
                } else {
                    throw new IllegalArgumentException(RB.getString(SNSTopicImpl.class, "ListTopicSubscriptionsValidationError_one"));
                }

                // setSmsAttributes
            case "setsmsattributes":
                if (args != null && args.length == 1) {
                    // The single argument is converted with _Map and becomes the SMS settings
                    // request.
                    return setSMSAttributes(_Map(args[0]));
                } else {
                    throw new IllegalArgumentException(RB.getString(SNSClientImpl.class, "SetSMSAttributesValidationError"));
                }

                // getSmsAttributes
            case "getsmsattributes":
                // Accepts only no arguments, and a null args array counts as none.
                if (args == null || args.length == 0) {
                    return getSMSAttributes();
                } else {
                    throw new IllegalArgumentException(RB.getString(SNSClientImpl.class, "GetSMSAttributesValidationError"));
                }

                // getClass
            case "getclass":
                // Returns this object's runtime class and rejects any argument.
                if (args == null || args.length == 0) {
                    return this.getClass();
                } else {
                    throw new IllegalArgumentException(RB.getString(SNSClientImpl.class, "GetClassValidationError"));
                }

                // listTagsForResource
            case "listtagsforresource":
                // Takes any resource ARN, not only topic ARNs.
                if (args != null && args.length == 1) {
                    return listTagsForResource(_String(args[0]));
                } else {
                    throw new IllegalArgumentException(RB.getString(SNSClientImpl.class, "ListTagsForResourceValidationError"));
                }

                // optInPhoneNumber
            case "optinphonenumber":
                if (args != null && args.length == 1) {
                    return optInPhoneNumber(_String(args[0]));
                } else {
                    throw new IllegalArgumentException(RB.getString(SNSClientImpl.class, "OptInPhoneNumberValidationError"));
                }

                // listPhoneNumbersOptedOut
            case "listphonenumbersoptedout":
                // Unlike listtopics, a null args array is rejected because the outer test requires
                // args to be non-null. An empty array calls the no-token form, and one element is
                // passed as the token.
                if (args != null && args.length <= 1) {
                    if (args.length == 0) {
                        return listPhoneNumbersOptedOut();
                    }
                    return listPhoneNumbersOptedOut(_String(args[0]));
                } else {
                    throw new IllegalArgumentException(RB.getString(SNSClientImpl.class, "ListPhoneNumbersOptedOutValidationError"));
                }

                // checkIfPhoneNumberIsOptedOut
                case "checkifphonenumberisoptedout":
                    if (args != null && args.length == 1) {
                        // Exactly one argument, the phone number, converted with _String.
                        return checkIfPhoneNumberIsOptedOut(_String(args[0]));
                    } else {
                        throw new IllegalArgumentException(RB.getString(SNSClientImpl.class, "CheckIfPhoneNumberIsOptedOutValidationError"));
                    }

            // Names that no case matches go to the ObjectHandledInvokable default. A miss is
            // signalled by the OBJECT_METHOD_NOT_FOUND sentinel, compared by identity, and is
            // turned into an SNSAPIException that names the method as the caller wrote it.
            default:
                Object val = ObjectHandledInvokable.super.invoke(methodName, args, pageContext);
                if (val != ObjectHandledInvokable.OBJECT_METHOD_NOT_FOUND) {
                    return val;
                } else {
                    throw new SNSAPIException(RB.getString(SNSClientImpl.class, "MethodNotDefinedError", methodName));
                }
        }
    }

    /**
     * A static table shared by every instance and filled once in the static block below. Its keys
     * are method names in their declared camel case, and each value is a lambda that receives the
     * target object and the named-argument map.
     */
    private static InvokeNamedMethodInvocationMap<SNSClientImpl> __InvokeNamedMethodInvocationMap = new InvokeNamedMethodInvocationMap<>();

    static {
        // The argument count, taken as zero when args is null, chooses the overload.
        // ArgumentCollection is given the parameter names in order, and the values are then
        // fetched by those names; a count the switch does not list raises
        // UnsupportedBaseTypeException.
        __InvokeNamedMethodInvocationMap.put("createTopic", (target, args) -> {
            SNSClientImpl obj = (SNSClientImpl) target;
            ArgumentCollection argColl = null;
            // Counting a null map as zero means only entries with a case 0, such as listTopics or
            // getSMSAttributes, accept a call with no arguments.
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 1:
                    argColl = new ArgumentCollection(new String[]{"topicName"}, args);
                    return obj.createTopic(_String(argColl.get("topicName")));
                case 2:
                    argColl = new ArgumentCollection(new String[]{"topicName", "topicCreateOptions"}, args);
                    return obj.createTopic(_String(argColl.get("topicName")), _Map(argColl.get("topicCreateOptions")));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("createTopic", obj);
            }
        });
        // Needs exactly two named arguments, topicArn and permission, in that declared order.
        __InvokeNamedMethodInvocationMap.put("addPermission", (target, args) -> {
            SNSClientImpl obj = (SNSClientImpl) target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 2:
                    argColl = new ArgumentCollection(new String[]{"topicArn", "permission"}, args);
                    return obj.addPermission(_String(argColl.get("topicArn")), _Map(argColl.get("permission")));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("addPermission", obj);
            }
        });
        // The names topicArn and permissionLabel are fetched from the collection and both
        // converted with _String.
        __InvokeNamedMethodInvocationMap.put("removePermission", (target, args) -> {
            SNSClientImpl obj = (SNSClientImpl) target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 2:
                    argColl = new ArgumentCollection(new String[]{"topicArn", "permissionLabel"}, args);
                    return obj.removePermission(_String(argColl.get("topicArn")), _String(argColl.get("permissionLabel")));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("removePermission", obj);
            }
        });
        // One named argument, subscription, which must convert to a Map.
        __InvokeNamedMethodInvocationMap.put("subscribe", (target, args) -> {
            SNSClientImpl obj = (SNSClientImpl) target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 1:
                    argColl = new ArgumentCollection(new String[]{"subscription"}, args);
                    return obj.subscribe(_Map(argColl.get("subscription")));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("subscribe", obj);
            }
        });
        // Two named arguments, topicArn and subscription; any other count is rejected before a
        // request is built.
        __InvokeNamedMethodInvocationMap.put("confirmSubscription", (target, args) -> {
            SNSClientImpl obj = (SNSClientImpl) target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 2:
                    argColl = new ArgumentCollection(new String[]{"topicArn", "subscription"}, args);
                    return obj.confirmSubscription(_String(argColl.get("topicArn")), _Map(argColl.get("subscription")));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("confirmSubscription", obj);
            }
        });
        // Zero arguments give the first page, and one named nextToken gives a later page.
        __InvokeNamedMethodInvocationMap.put("listTopics", (target, args) -> {
            SNSClientImpl obj = (SNSClientImpl) target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 0:
                    return obj.listTopics();
                case 1:
                    argColl = new ArgumentCollection(new String[]{"nextToken"}, args);
                    return obj.listTopics(_String(argColl.get("nextToken")));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("listTopics", obj);
            }
        });
        // A count of one or two picks the first-page or the continuation form for a single topic.
        __InvokeNamedMethodInvocationMap.put("listTopicSubscriptions", (target, args) -> {
            SNSClientImpl obj = (SNSClientImpl) target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 1:
                    argColl = new ArgumentCollection(new String[]{"topicArn"}, args);
                    return obj.listTopicSubscriptions(_String(argColl.get("topicArn")));
                case 2:
                    argColl = new ArgumentCollection(new String[]{"topicArn", "nextToken"}, args);
                    return obj.listTopicSubscriptions(_String(argColl.get("topicArn")), _String(argColl.get("nextToken")));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("listTopicSubscriptions", obj);
            }
        });
        // Same zero-or-one pattern as listTopics, but for subscriptions across all topics.
        __InvokeNamedMethodInvocationMap.put("listSubscriptions", (target, args) -> {
            SNSClientImpl obj = (SNSClientImpl) target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 0:
                    return obj.listSubscriptions();
                case 1:
                    argColl = new ArgumentCollection(new String[]{"nextToken"}, args);
                    return obj.listSubscriptions(_String(argColl.get("nextToken")));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("listSubscriptions", obj);
            }
        });
        // One named argument, message, which holds every publish field.
        __InvokeNamedMethodInvocationMap.put("publish", (target, args) -> {
            SNSClientImpl obj = (SNSClientImpl) target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 1:
                    argColl = new ArgumentCollection(new String[]{"message"}, args);
                    return obj.publish(_Map(argColl.get("message")));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("publish", obj);
            }
        });
        // Passes the raw value without conversion, so the public method's String-or-Map dispatch
        // decides which form runs.
        __InvokeNamedMethodInvocationMap.put("getSubscriptionAttributes", (target, args) -> {
            SNSClientImpl obj = (SNSClientImpl) target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 1:
                    argColl = new ArgumentCollection(new String[]{"subscription"}, args);
                    return obj.getSubscriptionAttributes(argColl.get("subscription"));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("getSubscriptionAttributes", obj);
            }
        });
        // One named argument, subscriptionAttributes, converted with _Map.
        __InvokeNamedMethodInvocationMap.put("setSubscriptionAttributes", (target, args) -> {
            SNSClientImpl obj = (SNSClientImpl) target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 1:
                    argColl = new ArgumentCollection(new String[]{"subscriptionAttributes"}, args);
                    return obj.setSubscriptionAttributes(_Map(argColl.get("subscriptionAttributes")));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("setSubscriptionAttributes", obj);
            }
        });
        // The key is spelled topicARN to match the parameter name of getTopicAttributes.
        __InvokeNamedMethodInvocationMap.put("getTopicAttributes", (target, args) -> {
            SNSClientImpl obj = (SNSClientImpl) target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 1:
                    argColl = new ArgumentCollection(new String[]{"topicARN"}, args);
                    return obj.getTopicAttributes(_String(argColl.get("topicARN")));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("getTopicAttributes", obj);
            }
        });
        // One named argument, topicAttributes, converted with _Map.
        __InvokeNamedMethodInvocationMap.put("setTopicAttributes", (target, args) -> {
            SNSClientImpl obj = (SNSClientImpl) target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 1:
                    argColl = new ArgumentCollection(new String[]{"topicAttributes"}, args);
                    return obj.setTopicAttributes(_Map(argColl.get("topicAttributes")));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("setTopicAttributes", obj);
            }
        });
        // One named argument, smsAttributes, converted with _Map.
        __InvokeNamedMethodInvocationMap.put("setSMSAttributes", (target, args) -> {
            SNSClientImpl obj = (SNSClientImpl) target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 1:
                    argColl = new ArgumentCollection(new String[]{"smsAttributes"}, args);
                    return obj.setSMSAttributes(_Map(argColl.get("smsAttributes")));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("setSMSAttributes", obj);
            }
        });
        // Only a call with no arguments is listed, and argColl stays unused.
        __InvokeNamedMethodInvocationMap.put("getSMSAttributes", (target, args) -> {
            SNSClientImpl obj = (SNSClientImpl) target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 0:
                    return obj.getSMSAttributes();
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("getSMSAttributes", obj);
            }
        });
        // Like getSubscriptionAttributes, it hands the raw value to the public method, which picks
        // the ARN or the map form.
        __InvokeNamedMethodInvocationMap.put("unsubscribe", (target, args) -> {
            SNSClientImpl obj = (SNSClientImpl) target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 1:
                    argColl = new ArgumentCollection(new String[]{"subscription"}, args);
                    return obj.unsubscribe(argColl.get("subscription"));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("unsubscribe", obj);
            }
        });
        // Two named arguments, topicArn and tags, converted with _String and _Map.
        __InvokeNamedMethodInvocationMap.put("tagTopic", (target, args) -> {
            SNSClientImpl obj = (SNSClientImpl) target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 2:
                    argColl = new ArgumentCollection(new String[]{"topicArn", "tags"}, args);
                    return obj.tagTopic(_String(argColl.get("topicArn")), _Map(argColl.get("tags")));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("tagTopic", obj);
            }
        });
        // Same names as tagTopic, but it reaches the untag operation.
        __InvokeNamedMethodInvocationMap.put("untagTopic", (target, args) -> {
            SNSClientImpl obj = (SNSClientImpl) target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 2:
                    argColl = new ArgumentCollection(new String[]{"topicArn", "tags"}, args);
                    return obj.untagTopic(_String(argColl.get("topicArn")), _Map(argColl.get("tags")));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("untagTopic", obj);
            }
        });
        // One named argument, topicArn.
        __InvokeNamedMethodInvocationMap.put("listTopicTags", (target, args) -> {
            SNSClientImpl obj = (SNSClientImpl) target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 1:
                    argColl = new ArgumentCollection(new String[]{"topicArn"}, args);
                    return obj.listTopicTags(_String(argColl.get("topicArn")));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("listTopicTags", obj);
            }
        });
        // One named argument, topicArn; the value is converted with _String.
        __InvokeNamedMethodInvocationMap.put("deleteTopic", (target, args) -> {
            SNSClientImpl obj = (SNSClientImpl) target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 1:
                    argColl = new ArgumentCollection(new String[]{"topicArn"}, args);
                    return obj.deleteTopic(_String(argColl.get("topicArn")));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("deleteTopic", obj);
            }
        });
        // One named argument, platformEndpoint, converted with _Map.
        __InvokeNamedMethodInvocationMap.put("createPlatformEndpoint", (target, args) -> {
            SNSClientImpl obj = (SNSClientImpl) target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 1:
                    argColl = new ArgumentCollection(new String[]{"platformEndpoint"}, args);
                    return obj.createPlatformEndpoint(_Map(argColl.get("platformEndpoint")));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("createPlatformEndpoint", obj);
            }
        });
        // One named argument, endpointArn.
        __InvokeNamedMethodInvocationMap.put("deleteEndpoint", (target, args) -> {
            SNSClientImpl obj = (SNSClientImpl) target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 1:
                    argColl = new ArgumentCollection(new String[]{"endpointArn"}, args);
                    return obj.deleteEndpoint(_String(argColl.get("endpointArn")));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("deleteEndpoint", obj);
            }
        });
        // One named argument, endpointArn, used for the attribute lookup.
        __InvokeNamedMethodInvocationMap.put("getEndpointAttributes", (target, args) -> {
            SNSClientImpl obj = (SNSClientImpl) target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 1:
                    argColl = new ArgumentCollection(new String[]{"endpointArn"}, args);
                    return obj.getEndpointAttributes(_String(argColl.get("endpointArn")));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("getEndpointAttributes", obj);
            }
        });
        // One named argument, platformApplication, converted with _Map.
        __InvokeNamedMethodInvocationMap.put("createPlatformApplication", (target, args) -> {
            SNSClientImpl obj = (SNSClientImpl) target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 1:
                    argColl = new ArgumentCollection(new String[]{"platformApplication"}, args);
                    return obj.createPlatformApplication(_Map(argColl.get("platformApplication")));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("createPlatformApplication", obj);
            }
        });
        // One named argument, platformApplicationArn.
        __InvokeNamedMethodInvocationMap.put("deletePlatformApplication", (target, args) -> {
            SNSClientImpl obj = (SNSClientImpl) target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 1:
                    argColl = new ArgumentCollection(new String[]{"platformApplicationArn"}, args);
                    return obj.deletePlatformApplication(_String(argColl.get("platformApplicationArn")));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("deletePlatformApplication", obj);
            }
        });
        // One named argument, resourceArn, which accepts any resource and not only topics.
        __InvokeNamedMethodInvocationMap.put("listTagsForResource", (target, args) -> {
            SNSClientImpl obj = (SNSClientImpl) target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 1:
                    argColl = new ArgumentCollection(new String[]{"resourceArn"}, args);
                    return obj.listTagsForResource(_String(argColl.get("resourceArn")));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("listTagsForResource", obj);
            }
        });
        // One named argument, phoneNumber, passed through unchanged after _String.
        __InvokeNamedMethodInvocationMap.put("optInPhoneNumber", (target, args) -> {
            SNSClientImpl obj = (SNSClientImpl) target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 1:
                    argColl = new ArgumentCollection(new String[]{"phoneNumber"}, args);
                    return obj.optInPhoneNumber(_String(argColl.get("phoneNumber")));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("optInPhoneNumber", obj);
            }
        });
        // Zero arguments give the first page, and one named nextToken gives a later one; both
        // reach the same request-building method.
        __InvokeNamedMethodInvocationMap.put("listPhoneNumbersOptedOut", (target, args) -> {
            SNSClientImpl obj = (SNSClientImpl) target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 0:
                    return obj.listPhoneNumbersOptedOut();
                case 1:
                    argColl = new ArgumentCollection(new String[]{"nextToken"}, args);
                    return obj.listPhoneNumbersOptedOut(_String(argColl.get("nextToken")));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("listPhoneNumbersOptedOut", obj);
            }
        });
        // One named argument, phoneNumber, converted with _String.
        __InvokeNamedMethodInvocationMap.put("checkIfPhoneNumberIsOptedOut", (target, args) -> {
            SNSClientImpl obj = (SNSClientImpl) target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 1:
                    argColl = new ArgumentCollection(new String[]{"phoneNumber"}, args);
                    return obj.checkIfPhoneNumberIsOptedOut(_String(argColl.get("phoneNumber")));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("checkIfPhoneNumberIsOptedOut", obj);
            }
        });
        // Lets a named call reach the positional dispatcher. _castForInvokeGen converts the args
        // and pageContext values to Object[] and PageContext, and then the lower-cased switch
        // above runs.
        __InvokeNamedMethodInvocationMap.put("invoke", (target, args) -> {
            SNSClientImpl obj = (SNSClientImpl) target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 3:
                    argColl = new ArgumentCollection(new String[]{"methodName", "args", "pageContext"}, args);
                    return obj.invoke(_String(argColl.get("methodName")), (Object[]) _castForInvokeGen(argColl.get("args"), Object[].class), (PageContext) _castForInvokeGen(argColl.get("pageContext"), PageContext.class));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("invoke", obj);
            }
        });

    }

    /**
     * Looks up the lambda by the name as given, and a missing entry raises
     * UnsupportedBaseTypeException before anything is logged. The two info lines bracket the call:
     * a call that starts at 1,000 ms and ends at 1,250 ms logs 250. If the lambda throws, the
     * finishing line is not written and the exception propagates.
     */
    public Object invoke(String methodName, Map args, PageContext pageContext) throws Throwable {
        NamedMethodInvoker<SNSClientImpl> invoker = __InvokeNamedMethodInvocationMap.get(methodName);
        if (invoker == null) {
            throw new CfJspPage.UnsupportedBaseTypeException(methodName, this);
        }
        logger.info("sns service method " + methodName + " invoked and started excecution... ");
        long startTime = System.currentTimeMillis();
        // The lambda receives this instance as its target, so the static table can serve every
        // client object.
        Object invokeObject = invoker.invoke(this, args);
        long endTime = System.currentTimeMillis();
        // Wall-clock difference in milliseconds, so a system clock adjusted during the call can
        // skew the logged figure.
        long timeElapsed = endTime - startTime;
        logger.info("sns service method " + methodName + " finished execution successfully. Turn around time : " + timeElapsed + " milli secs");
        return invokeObject;
    }

}
