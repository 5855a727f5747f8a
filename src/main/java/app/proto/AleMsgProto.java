package app.proto;

/**
 * The outer class of ale_msg.proto: the descriptors and field accessor tables that ProtoDescriptors builds.
 */
public abstract class AleMsgProto extends ProtoDescriptors {
}
