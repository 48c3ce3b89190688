/*
 * Picks a display name for a device. When the device flags its own product name, that name is
 * used; otherwise a fixed table keyed by device type supplies it. Only getProductName is reachable
 * from outside, and it delegates to the table lookup for every flag other than 1.
 */
package com.cysavo.common.tools;

import com.cysavo.common.base.devices.agent.impl.AgentDelegate;

public class DeviceProTools {
    private static final DeviceProTools instance = new DeviceProTools();

    public static DeviceProTools getInstance() {
        return instance;
    }

    private DeviceProTools() {

    }

    // 根据productNameFlag获取设备名
    public String getProductName(AgentDelegate deviceInfo) {
        String result;
        // Flag 1 uses the name reported by the device itself. Zero, a negative or any other value
        // falls back to the type table, so a device without the flag set still gets a name when
        // its type is listed.
        int productNameFlag = deviceInfo.getProductNameFlag();

        switch (productNameFlag) {
            case 1:
                result = deviceInfo.getProductName();
                break;
            default:
                result = getProductName4Old(deviceInfo);
                break;
        }

        return result;
    }

    // 根据deviceType获取设备名。
    private String getProductName4Old(AgentDelegate deviceInfo) {
        int deviceType = deviceInfo.getDeviceType();
        String productName;
        // Several type codes share one name through grouped case labels, so adding a code to an
        // existing group is enough to give it that name. Each code may appear in only one label,
        // since Java rejects duplicate case constants.
        switch (deviceType) {
            case 11:
                productName = "Transmodulator with CI";
                break;
            // Codes 12 and 44 both yield the same encoder name.
            case 12:
            case 44:
                productName = "H.264 Encoder";
                break;
            case 14:
                productName = "DVB Tuner to Analog Transmodulator";
                break;
            case 15:
                productName = "TS/IP to Analog Transmodulator";
                break;
            case 16:
                productName = "Twin Analog Transmodulator";
                break;
            case 19:
                productName = "MPEG-2 HD Encoder";
                break;
            case 21:
                productName = "2-Way IRD";
                break;
            case 22:
                productName = "4-Way Encoder";
                break;
            case 23:
                productName = "4-Way Receiver";
                break;
            case 24:
                productName = "4-Channel Transmodulator";
                break;
            case 25:
                productName = "2-Way Remultiplexer";
                break;
            case 28:
                productName = "4-Way Encoder & Transcoder";
                break;
            case 31:
                productName = "Multi-format Receiver";
                break;
            case 32:
                productName = "DVB-ASI 1+1 Redundant Switch";
                break;
            case 40:
                productName = "32-Way IP-QAM Modulator";
                break;
            // This group of eleven codes maps to one processor name.
            case 43:
            case 3500:
            case 4444:
            case 4445:
            case 4500:
            case 4510:
            case 5000:
            case 5002:
            case 5003:
            case 5004:
            case 5005:
                productName = "Digital TV Processor";
                break;
            // All thirty codes in this group map to the modulator name.
            case 1111:
            case 1112:
            case 1113:
            case 1114:
            case 1120:
            case 1121:
            case 1122:
            case 1151:
            case 1152:
            case 1153:
            case 1154:
            case 1155:
            case 1156:
            case 1201:
            case 1211:
            case 1520:
            case 1530:
            case 1620:
            case 1630:
            case 1700:
            case 1701:
            case 1702:
            case 1750:
            case 1751:
            case 1752:
            case 1753:
            case 1754:
            case 1801:
            case 1811:
            case 1812:
                productName = "Modulator";
                break;
            case 2222:
            case 2301:
                productName = "DVB TS Re-multiplexer";
                break;
            case 2333:
                productName = "DVB Multiplexer";
                break;
            case 3000:
                productName = "Encoder";
                break;
            case 4001:
            case 4002:
                productName = "Processor and Transmodulator";
                break;
            case 5001:
                productName = "UDI_4000MX";
                break;
            case 5551:
            case 5552:
            case 5553:
                productName = "SD MPEG-2 Encoder";
                break;
            case 6501:
                productName = "SkyCable Twin PAL";
                break;
            case 6521:
            case 6541:
                productName = "SkyCable Twin QAM";
                break;
            case 6522:
                productName = "SkyCable Twin COFDM";
                break;
            case 6531:
                productName = "SkyCable QAM";
                break;
            // These six codes share the HDTV encoder name; 7775, 7777 and 7778 are not listed and
            // fall to the default.
            case 7771:
            case 7772:
            case 7773:
            case 7774:
            case 7776:
            case 7779:
                productName = "H.264 HDTV Encoder";
                break;
            // Any unlisted type yields an empty string rather than null, so callers can display or
            // concatenate the result without a null check. Such a device shows a blank name when
            // its flag is not 1.
            default:
                productName = "";
        }

        return productName;

    }
}
