/*
 * Holds a descriptor with tag 0x5D carrying an array of per-language entries, each with a language
 * code, a provider name, a service name and their stated lengths. updateDescriptorLengthInfos
 * derives descriptorLength and loopScalar from that array, so call it after replacing the array
 * and before reading either value. clone replaces each entry with its own clone. getDescriptor
 * turns one reflected field into display text, or into a list of lines for the entry array.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MultilingualServiceNameDescriptor extends Descriptor {

    /**
     * Count of entries, which only updateDescriptorLengthInfos keeps in step with the array.
     */
    private int loopScalar;
    private MultilingualLoopStruct[] multilingualLoopStructs;

    public MultilingualServiceNameDescriptor(){
        descriptorTag = 0x5D;
    }

    public int getLoopScalar() {
        return loopScalar;
    }

    public void setLoopScalar(int loopScalar) {
        this.loopScalar = loopScalar;
    }

    public MultilingualLoopStruct[] getMultilingualLoopStructs() {
        return multilingualLoopStructs;
    }

    public void setMultilingualLoopStructs(MultilingualLoopStruct[] multilingualLoopStructs) {
        this.multilingualLoopStructs = multilingualLoopStructs;
    }

    /**
     * Adds a fixed 5 bytes plus both stored name lengths for each entry. For example, lengths 4
     * and 6 give 15, and two such entries give 30 with loopScalar 2. The stored lengths are used
     * as given and are not measured from the name strings. With a null array nothing changes, and
     * an empty array sets both values to 0.
     */
    public void updateDescriptorLengthInfos() {
        int descriptorLength = 0;
        if(multilingualLoopStructs != null){
            for (MultilingualLoopStruct multilingualLoopStruct : multilingualLoopStructs) {
                // Reading each length and setting it back writes the same value, so the entry
                // itself is unchanged.
                int serviceProviderNameLength = multilingualLoopStruct.getServiceProviderNameLength();
                multilingualLoopStruct.setServiceProviderNameLength(serviceProviderNameLength);
                int serviceNameLength = multilingualLoopStruct.getServiceNameLength();
                multilingualLoopStruct.setServiceNameLength(serviceNameLength);
                // language code (3) + provider name length byte + provider name + service name length byte + service name
                descriptorLength+=(3+1+serviceProviderNameLength+1+serviceNameLength);
            }
            int loopScalar = multilingualLoopStructs.length;
            this.setDescriptorLength(descriptorLength);
            this.setLoopScalar(loopScalar);
        }
    }

    /**
     * The copy gets a fresh array in which every slot holds that entry's own clone, and a null
     * array becomes an empty array in the copy. Any exception prints its trace and returns
     * whatever was built so far, which is null if the parent clone failed.
     */
    @Override
    public Object clone() {
        MultilingualServiceNameDescriptor tmpMultilingualServiceNameDescriptor = null;
        try {
            tmpMultilingualServiceNameDescriptor = (MultilingualServiceNameDescriptor) super.clone();
            MultilingualLoopStruct[] tmpMultilingualLoopStructs = null;
            if(multilingualLoopStructs!=null) {
                tmpMultilingualLoopStructs = multilingualLoopStructs.clone();
                for (int i = 0; i < multilingualLoopStructs.length; i++) {
                    tmpMultilingualLoopStructs[i] = (MultilingualLoopStruct) multilingualLoopStructs[i].clone();
                }
            }else {
                tmpMultilingualLoopStructs = new MultilingualLoopStruct[0];
            }
            tmpMultilingualServiceNameDescriptor.setMultilingualLoopStructs(tmpMultilingualLoopStructs);;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmpMultilingualServiceNameDescriptor;
    }

    /**
     * Returns a fixed name only, and trimToSize does not change the text.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
		sb.append("multilingual_service_name_descriptor");
		sb.trimToSize();
		return  sb.toString();
    }

    /**
     * The tag, length and loopScalar fields each give one string. The entry array gives a List
     * with five strings per entry, in this order: language code, provider name length, provider
     * name, service name length and service name. A null array throws in this branch. Any other
     * field name gives an empty string rather than null.
     */
    @Override
    public Object getDescriptor(Field f) {
        StringBuilder sb = new StringBuilder();
        if(f.getName().equals("descriptorTag")){
            sb.append("descriptor_tag");
            sb.append(" = ");
            sb.append(descriptorTag);
            sb.append(" ");
            sb.append("(0x");
            sb.append(Integer.toHexString(descriptorTag));
            sb.append(")");
        }else if(f.getName().equals("descriptorLength")){
            sb.append("descriptor_length");
            sb.append(" = ");
            sb.append(descriptorLength);
            sb.append(" ");
            sb.append("(");
            sb.append("bytes");
            sb.append(")");
        } else if (f.getName().equals("loopScalar")) {
            sb.append("loop_scalar");
            sb.append(" = ");
            sb.append(loopScalar);
        } else if (f.getName().equals("multilingualLoopStructs")) {
            List<Object> structlist = new ArrayList<>();
            for (MultilingualLoopStruct multilingualLoopStruct:multilingualLoopStructs) {
                String iso639LanguageCode = multilingualLoopStruct.getIso639LanguageCode();
                int serviceProviderNameLength = multilingualLoopStruct.getServiceProviderNameLength();
                String serviceProviderName = multilingualLoopStruct.getServiceProviderName();
                int serviceNameLength = multilingualLoopStruct.getServiceNameLength();
                String serviceName = multilingualLoopStruct.getServiceName();
                sb.append("iso_639_language_code");
                sb.append(" ");
                sb.append("=");
                sb.append(" ");
                sb.append(iso639LanguageCode);
                structlist.add(sb.toString());
                // The builder is cleared after each line so the next line starts empty, and it is
                // left empty once the loop ends.
                sb.delete(0, sb.length());

                sb.append("service_provider_name_length");
                sb.append(" ");
                sb.append("=");
                sb.append(" ");
                sb.append(serviceProviderNameLength);
                structlist.add(sb.toString());
                sb.delete(0, sb.length());

                sb.append("service_provider_name");
                sb.append(" ");
                sb.append("=");
                sb.append(" ");
                sb.append(serviceProviderName);
                structlist.add(sb.toString());
                sb.delete(0, sb.length());

                sb.append("service_name_length");
                sb.append(" ");
                sb.append("=");
                sb.append(" ");
                sb.append(serviceNameLength);
                structlist.add(sb.toString());
                sb.delete(0, sb.length());

                sb.append("service_name");
                sb.append(" ");
                sb.append("=");
                sb.append(" ");
                sb.append(serviceName);
                structlist.add(sb.toString());
                sb.delete(0, sb.length());
            }
            return structlist;
        }
        return sb.toString();
    }
}
