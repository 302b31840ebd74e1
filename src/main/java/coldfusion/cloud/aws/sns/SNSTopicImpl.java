/*
 * Binds an SNSClient to a single topic ARN and forwards every topic operation to that client,
 * passing the ARN along. Script calls arrive through one of two invoke overloads. The positional
 * one matches the lowercased method name and checks the array length. The named one looks the name
 * up in a static table of lambdas, which bind arguments by name and cast them. Both paths end in
 * the same public methods. The only state is the client and the ARN set at construction; the named
 * path also logs the start and elapsed time of each call.
 */
package coldfusion.cloud.aws.sns;

import coldfusion.log.Logger;
import coldfusion.runtime.ArgumentCollection;
import coldfusion.runtime.Cast;
import coldfusion.runtime.CfJspPage;
import coldfusion.runtime.GenerateCFInvoke;
import coldfusion.runtime.GenerateCFNamedInvoke;
import coldfusion.runtime.InvokeNamedMethodInvocationMap;
import coldfusion.runtime.NamedInvokable;
import coldfusion.runtime.NamedMethodInvoker;
import coldfusion.runtime.ObjectHandledInvokable;
import coldfusion.runtime.Struct;
import coldfusion.server.ServiceFactory;
import coldfusion.util.RB;

import java.util.Map;

import javax.servlet.jsp.PageContext;

@GenerateCFInvoke
@GenerateCFNamedInvoke
public class SNSTopicImpl implements SNSTopic, ObjectHandledInvokable, NamedInvokable {
    /**
     * Client that every operation delegates to; set only in the constructor.
     */
    SNSClient snsClient;
    /**
     * ARN added to every request, either written into the caller's map or passed as its own
     * argument.
     */
    String topicArn;

    /**
     * Logger named coldfusion.sns, used only by the Map-based invoke for its start and finish
     * lines.
     */
    private Logger logger = ServiceFactory.getLoggingService().getLogger("coldfusion.sns");

    public SNSTopicImpl(SNSClient snsClient, String topicArn){
        this.topicArn = topicArn;
        this.snsClient = snsClient;
    }

    /**
     * Writes topicArn into the caller's map, so the passed map is changed and any topicArn it
     * already held is overwritten. An unmodifiable map would throw UnsupportedOperationException
     * here.
     */
    public Struct publish(Map map) {
        map.put("topicArn", this.topicArn);
        return snsClient.publish(map);
    }

    public String getTopicArn(){
        return topicArn;
    }

    /**
     * Needs no caller input; the ARN alone selects the topic.
     */
    public Struct getAttributes(){
        return snsClient.getTopicAttributes(topicArn);
    }

    /**
     * Same pattern as publish: the ARN goes into the caller's map under topicArn before the client
     * call.
     */
    public Struct setAttributes(Map map) {
        map.put("topicArn", this.topicArn);
        return snsClient.setTopicAttributes(map);
    }

    /**
     * Unlike publish, tag and untag pass the ARN as a separate argument and leave the caller's map
     * unchanged.
     */
    @Override
    public Struct tag(Map map) {
        return snsClient.tagTopic(topicArn,map);
    }

    @Override
    public Struct untag(Map map) {
        return snsClient.untagTopic(topicArn,map);
    }

    @Override
    public Struct listTags() {
        return snsClient.listTopicTags(topicArn);
    }

    /**
     * Changes the caller's map in the same way as publish, and returns the client's
     * SNSSubscription unchanged.
     */
    public SNSSubscription subscribe(Map map) {
        map.put("topicArn", this.topicArn);
        return snsClient.subscribe(map);
    }

    public Struct listSubscriptions(){
        return snsClient.listTopicSubscriptions(this.topicArn);
    }

    /**
     * Passes nextToken through to the client to continue a paged listing; the overload with no
     * arguments starts from the beginning.
     */
    public Struct listSubscriptions(String nextToken){
        return snsClient.listTopicSubscriptions(this.topicArn, nextToken);
    }

    /**
     * The permission map is passed as given, with the ARN as a separate argument.
     */
    public Struct addPermission(Map map){
        return snsClient.addPermission(this.topicArn, map);
    }

    public Struct removePermission(String permissionLabel){
        return snsClient.removePermission(this.topicArn, permissionLabel);
    }

    /**
     * Also passes the ARN separately, without writing it into the map.
     */
    public Struct confirmSubscription(Map map){
        return snsClient.confirmSubscription(this.topicArn, map);
    }

    /**
     * Dispatch table for the Map-based invoke, filled once in the static block below. Each entry
     * counts the entries in the argument map and binds them under the names given to
     * ArgumentCollection. Any count not handled by a case raises UnsupportedBaseTypeException.
     */
    private static InvokeNamedMethodInvocationMap<SNSTopicImpl> __InvokeNamedMethodInvocationMap = new InvokeNamedMethodInvocationMap();
    static {
        // Takes exactly one argument, bound as 'message' and cast to a Map. For example, a call
        // with one named argument has count 1 and reaches publish, while zero or two arguments
        // fall to default.
        __InvokeNamedMethodInvocationMap.put("publish", (target, args) -> {
            SNSTopicImpl obj = (SNSTopicImpl)target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 1:
                    argColl = new ArgumentCollection(new String[]{"message"}, args);
                    return obj.publish(Cast._Map(argColl.get("message")));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("publish", obj);
            }
        });
        // Takes no arguments; a null argument map counts as zero.
        __InvokeNamedMethodInvocationMap.put("getTopicArn", (target, args) -> {
            SNSTopicImpl obj = (SNSTopicImpl)target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 0:
                    return obj.getTopicArn();
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("getTopicArn", obj);
            }
        });
        __InvokeNamedMethodInvocationMap.put("getAttributes", (target, args) -> {
            SNSTopicImpl obj = (SNSTopicImpl)target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 0:
                    return obj.getAttributes();
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("getAttributes", obj);
            }
        });
        // Takes one argument, named 'attributes'.
        __InvokeNamedMethodInvocationMap.put("setAttributes", (target, args) -> {
            SNSTopicImpl obj = (SNSTopicImpl)target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 1:
                    argColl = new ArgumentCollection(new String[]{"attributes"}, args);
                    return obj.setAttributes(Cast._Map(argColl.get("attributes")));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("setAttributes", obj);
            }
        });
        // tag and untag both bind their single argument under the name 'tags'.
        __InvokeNamedMethodInvocationMap.put("tag", (target, args) -> {
            SNSTopicImpl obj = (SNSTopicImpl)target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 1:
                    argColl = new ArgumentCollection(new String[]{"tags"}, args);
                    return obj.tag(Cast._Map(argColl.get("tags")));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("tag", obj);
            }
        });

        __InvokeNamedMethodInvocationMap.put("untag", (target, args) -> {
            SNSTopicImpl obj = (SNSTopicImpl)target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 1:
                    argColl = new ArgumentCollection(new String[]{"tags"}, args);
                    return obj.untag(Cast._Map(argColl.get("tags")));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("untag", obj);
            }
        });
        __InvokeNamedMethodInvocationMap.put("listTags", (target, args) -> {
            SNSTopicImpl obj = (SNSTopicImpl)target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 0:
                    return obj.listTags();
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("listTags", obj);
            }
        });
        // The argument is named 'subscription' here and also in confirmSubscription.
        __InvokeNamedMethodInvocationMap.put("subscribe", (target, args) -> {
            SNSTopicImpl obj = (SNSTopicImpl)target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 1:
                    argColl = new ArgumentCollection(new String[]{"subscription"}, args);
                    return obj.subscribe(Cast._Map(argColl.get("subscription")));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("subscribe", obj);
            }
        });
        // The only entry with two accepted counts: no argument lists the first page, and one
        // argument is cast to a String token.
        __InvokeNamedMethodInvocationMap.put("listSubscriptions", (target, args) -> {
            SNSTopicImpl obj = (SNSTopicImpl)target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 0:
                    return obj.listSubscriptions();
                case 1:
                    argColl = new ArgumentCollection(new String[]{"nextToken"}, args);
                    return obj.listSubscriptions(Cast._String(argColl.get("nextToken")));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("listSubscriptions", obj);
            }
        });
        // Takes one argument, named 'permission', cast to a Map.
        __InvokeNamedMethodInvocationMap.put("addPermission", (target, args) -> {
            SNSTopicImpl obj = (SNSTopicImpl)target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 1:
                    argColl = new ArgumentCollection(new String[]{"permission"}, args);
                    return obj.addPermission(Cast._Map(argColl.get("permission")));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("addPermission", obj);
            }
        });
        // The label is cast to a String rather than a Map, to match the signature of
        // removePermission.
        __InvokeNamedMethodInvocationMap.put("removePermission", (target, args) -> {
            SNSTopicImpl obj = (SNSTopicImpl)target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 1:
                    argColl = new ArgumentCollection(new String[]{"permissionLabel"}, args);
                    return obj.removePermission(Cast._String(argColl.get("permissionLabel")));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("removePermission", obj);
            }
        });
        __InvokeNamedMethodInvocationMap.put("confirmSubscription", (target, args) -> {
            SNSTopicImpl obj = (SNSTopicImpl)target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 1:
                    argColl = new ArgumentCollection(new String[]{"subscription"}, args);
                    return obj.confirmSubscription(Cast._Map(argColl.get("subscription")));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("confirmSubscription", obj);
            }
        });

        // Lets the named path reach the positional invoke. It needs exactly three arguments, cast
        // to a method name, an Object[] and a PageContext.
        __InvokeNamedMethodInvocationMap.put("invoke", (target, args) -> {
            SNSTopicImpl obj = (SNSTopicImpl)target;
            ArgumentCollection argColl = null;
            int count = args != null ? args.size() : 0;
            switch (count) {
                case 3:
                    argColl = new ArgumentCollection(new String[]{"methodName", "args", "pageContext"}, args);
                    return obj.invoke(Cast._String(argColl.get("methodName")), (Object[])Cast._castForInvokeGen(argColl.get("args"), Object[].class), (PageContext)Cast._castForInvokeGen(argColl.get("pageContext"), PageContext.class));
                default:
                    throw new CfJspPage.UnsupportedBaseTypeException("invoke", obj);
            }
        });
    }
    /**
     * Positional dispatch. The name is lowercased before matching, so 'Publish' and 'PUBLISH' both
     * reach publish. Methods that take one argument reject a null array and any length other than
     * one. Methods that take no arguments accept either a null or an empty array.
     */
    public Object invoke(String methodName, Object[] args, PageContext pageContext) throws Throwable {
        switch (methodName.toLowerCase()) {
            case "publish":
                // A null array fails this check, so publish() with no arguments gets the localized
                // validation message.
                if(args != null && args.length == 1) {
                    return publish(Cast._Map(args[0]));
                } else {
                    throw new IllegalArgumentException(RB.getString(SNSTopicImpl.class,"PublishValidationError"));
                }
            // Only a non-empty array is rejected; a null args is treated as no arguments.
            case "gettopicarn":
                if(args != null && args.length != 0){
                    throw new IllegalArgumentException(RB.getString(SNSTopicImpl.class,"GetTopicArnValidationError"));
                }
                return getTopicArn();
            case "subscribe":
                if(args != null && args.length == 1){
                    return subscribe(Cast._Map(args[0]));
                }
                else{
                    throw new IllegalArgumentException(RB.getString(SNSTopicImpl.class,"SubscribeValidationError"));
                }
            case "addpermission":
                if(args != null && args.length == 1){
                    return addPermission(Cast._Map(args[0]));
                }
                else{
                    throw new IllegalArgumentException(RB.getString(SNSTopicImpl.class,"TopicAddPermissionValidationError"));
                }
            case "removepermission":
                if(args != null && args.length == 1){
                    return removePermission(Cast._String(args[0]));
                }
                else{
                    throw new IllegalArgumentException(RB.getString(SNSTopicImpl.class,"TopicRemovePermissionValidationError"));
                }
            case "confirmsubscription":
                if(args != null && args.length == 1){
                    return confirmSubscription(Cast._Map(args[0]));
                }
                else{
                    throw new IllegalArgumentException(RB.getString(SNSClientImpl.class,"TopicConfirmSubscriptionValidationError"));
                }
            case "getattributes":
                if(args != null && args.length != 0){
                    throw new IllegalArgumentException(RB.getString(SNSTopicImpl.class,"GetTopicAttributesValidationError"));
                }
                return getAttributes();
            case "setattributes":
                if(args != null && args.length == 1){
                    return setAttributes(Cast._Map(args[0]));
                }
                else{
                    throw new IllegalArgumentException(RB.getString(SNSTopicImpl.class,"SetTopicAttributesValidationError"));
                }
            case "tag":
                if(args != null && args.length == 1){
                    return tag(Cast._Map(args[0]));
                }
                else{
                    throw new IllegalArgumentException(RB.getString(SNSTopicImpl.class,"TagTopicValidationError_one"));
                }
            case "untag":
                if(args != null && args.length == 1){
                    return untag(Cast._Map(args[0]));
                }
                else{
                    throw new IllegalArgumentException(RB.getString(SNSTopicImpl.class,"UntagTopicValidationError_one"));
                }
            case "listtags":
                if(args != null && args.length != 0){
                    throw new IllegalArgumentException(RB.getString(SNSTopicImpl.class,"ListTopicTagsValidationError_one"));
                }
                return listTags();
            // Three cases. A null or empty array lists the first page. A single element is cast to
            // a String and used as the page token. Two or more elements throw
            // IllegalArgumentException.
            case "listsubscriptions":
                if(args != null && args.length != 0){
                    if(args.length == 1){
                        return listSubscriptions(Cast._String(args[0]));
                    } else{
                        throw new IllegalArgumentException(RB.getString(SNSTopicImpl.class,"ListTopicSubscriptionsValidationError_one"));
                    }
                }
                return listSubscriptions();
            // Names not listed above go to the interface's default invoke. Only its
            // OBJECT_METHOD_NOT_FOUND result becomes an SNSAPIException naming the method; any
            // other value is returned.
            default:
                Object val = ObjectHandledInvokable.super.invoke(methodName, args, pageContext);
                if(val != OBJECT_METHOD_NOT_FOUND) {
                    return val;
                } else {
                    throw new SNSAPIException(RB.getString(SNSTopicImpl.class,"TopicMethodNotDefinedError", methodName));
                }
        }
    }

    /**
     * Named dispatch. An unknown name throws UnsupportedBaseTypeException before anything is
     * logged. Timing uses wall-clock milliseconds: a start of 1000 and an end of 1250 log 250. If
     * the invoked method throws, the exception propagates and the finish line is never logged.
     */
    public Object invoke(String methodName, Map args, PageContext pageContext) throws Throwable {
        NamedMethodInvoker<SNSTopicImpl> invoker = __InvokeNamedMethodInvocationMap.get(methodName);
        if (invoker == null) {
            throw new CfJspPage.UnsupportedBaseTypeException(methodName, this);
        } else {
            logger.info("sns service method " + methodName + " invoked and started excecution... ");
            long startTime = System.currentTimeMillis();
            Object invokeObject = invoker.invoke(this, args);
            long endTime = System.currentTimeMillis();
            long timeElapsed = endTime - startTime;
            logger.info("sns service method " + methodName + " finished execution successfully. Turn around time : " + timeElapsed + " milli secs");
            return invokeObject;
        }
    }

}
