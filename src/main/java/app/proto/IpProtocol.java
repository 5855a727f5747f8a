/*
 * Enumerates the two IP protocol values a flow record can carry, each pairing its position in the
 * descriptor's value list with its wire number, 6 or 17. Descriptors are looked up on demand from
 * the record's message descriptor.
 */
package app.proto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ProtocolMessageEnum;

public enum IpProtocol implements ProtocolMessageEnum {
        IP_PROTOCOL_VAL_6(0, 6),
        IP_PROTOCOL_VAL_17(1, 17);

        public final int index;
        public final int number;

        static {
            values();
        }

        IpProtocol(int index, int number) {
            this.index = index;
            this.number = number;
        }

        @Override
        public Descriptors.EnumDescriptor getDescriptorForType() {
            // touching the default instance makes sure AppFlowRecord is initialised
            AppFlowRecord defaultInstance = AppFlowRecord.DEFAULT_INSTANCE;
            return (Descriptors.EnumDescriptor) AleMsgProto.nbEventDescriptor.getEnumTypes().get(0);
        }

        @Override
        public Descriptors.EnumValueDescriptor getValueDescriptor() {
            // index picks the value descriptor by position, so the declaration order here must
            // match the descriptor's value order.
            return (Descriptors.EnumValueDescriptor) getDescriptorForType().getValues().get(this.index);
        }

        @Override
        public int getNumber() {
            return this.number;
        }
    }
