/*
 * Defines the two deployment modes and maps each one to its wire number and to its value
 * descriptor in the first enum type of AleMsgProto.buildingDescriptor.
 */
package app.proto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ProtocolMessageEnum;

public enum DeploymentMode implements ProtocolMessageEnum {
	DEPLOYMENT_MODE_CAMPUS(0, 0),
	DEPLOYMENT_MODE_REMOTE(1, 1);

	/**
	 * index is the position in the descriptor's value list used by getValueDescriptor, and number
	 * is the protobuf wire value; both equal the declaration position here.
	 */
	public final int index;
	public final int number;

	static {
		values();
	}

	private DeploymentMode(int index, int number) {
		this.index = index;
		this.number = number;
	}

	public final int getNumber() {
		return number;
	}

	public final Descriptors.EnumDescriptor getDescriptorForType() {
		// touches the message class before reading its descriptor
		DeploymentSettings defaultInstance = DeploymentSettings.DEFAULT_INSTANCE;
		return (Descriptors.EnumDescriptor)AleMsgProto.buildingDescriptor.getEnumTypes().get(0);
	}

	public final Descriptors.EnumValueDescriptor getValueDescriptor() {
		return (Descriptors.EnumValueDescriptor)getDescriptorForType().getValues().get(index);
	}
}
