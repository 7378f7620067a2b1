/*
 * Declares only constants: broadcast action strings, a failure code, numeric device types, two
 * device-code prefixes, three byte-sized geographic coordinate type codes, and the string keys
 * used to put and read notification fields. Nothing here holds state or behaviour, so changing a
 * value changes what every sender and receiver compares against on both sides.
 */
package cc.zuv.android.pusher;

public interface IPusher {

    /**
     * The first eight actions share one prefix and the two update actions another, so a receiver
     * filter must list each exact string it wants.
     */
    String ACTION_SERVICE_MESSAGE = "cc.zuv.android.messager.action.message";
    String ACTION_NOTIFICATION_ACTIVITE = "cc.zuv.android.messager.notifier.activite";
    String ACTION_NOTIFICATION_CLEARED = "cc.zuv.android.messager.notifier.cleared";
    String ACTION_NOTIFICATION_CLICKED = "cc.zuv.android.messager.notifier.clicked";
    String ACTION_NOTIFICATION_SMSTRANS = "cc.zuv.android.messager.notifier.smstrans";
    String ACTION_NOTIFICATION_MESSAGE = "cc.zuv.android.messager.notifier.message";
    String ACTION_NOTIFICATION_BOARDCAST = "cc.zuv.android.messager.notifier.boardcast";
    String ACTION_NOTIFICATION_KICKOFF = "cc.zuv.android.messager.notifier.kickoff";

    String ACTION_READED_UPDATE = "cc.zuv.pusher.ui.receiver.readed.update";
    String ACTION_LOCATE_UPDATE = "cc.zuv.pusher.ui.receiver.locate.update";


    /**
     * ERRCODE_FAILURE and DEVICE_TYPE_NULL are both zero, so a bare int cannot tell which group it
     * came from.
     */
    int ERRCODE_FAILURE = 0x000;

    /**
     * Device types run from 0 to 6 with no gaps or repeats.
     */
    int DEVICE_TYPE_NULL = 0x000;
    int DEVICE_TYPE_VEHICLE = 0x001;
    int DEVICE_TYPE_ZONE = 0x002;
    int DEVICE_TYPE_PC = 0x003;
    int DEVICE_TYPE_PHONE = 0x004;
    int DEVICE_TYPE_TABLET = 0x005;
    int DEVICE_TYPE_PHONE_MIUI = 0x006;

    String DEVICE_ANDROID_TAG = "AND-";
    String DEVICE_EMULATE_TAG = "EMU-";

    /**
     * Coordinate type codes are bytes 1 to 3, and zero is not assigned to any of them.
     */
    byte GEO_WGS84 = 0x01;
    byte GEO_GCJ02 = 0x02;
    byte GEO_BD09 = 0x03;


    /**
     * Most keys equal their field name, but FAPPCODE, TAPPCODE, FCODE, TCODE and DEVCODE map to
     * longer text such as "NOTIFICATION_FROM_APPCODE", so code must use the constant rather than
     * retype the name.
     */
    String NOTIFICATION_DATA = "NOTIFICATION_DATA";
    String NOTIFICATION_TYPE = "NOTIFICATION_TYPE";
    String NOTIFICATION_INFO = "NOTIFICATION_INFO";
    String NOTIFICATION_MOBILE = "NOTIFICATION_MOBILE";
    String NOTIFICATION_CONTENT = "NOTIFICATION_CONTENT";
    String NOTIFICATION_FAPPCODE = "NOTIFICATION_FROM_APPCODE";
    String NOTIFICATION_TAPPCODE = "NOTIFICATION_TO_APPCODE";
    String NOTIFICATION_FCODE = "NOTIFICATION_FROM_CODE";
    String NOTIFICATION_TCODE = "NOTIFICATION_TO_CODE";
    String NOTIFICATION_MULTI = "NOTIFICATION_MULTI";
    String NOTIFICATION_EXTRA = "NOTIFICATION_EXTRA";
    String NOTIFICATION_BID = "NOTIFICATION_BID";
    String NOTIFICATION_LAT = "NOTIFICATION_LAT";
    String NOTIFICATION_LON = "NOTIFICATION_LON";
    String NOTIFICATION_GEOTYPE = "NOTIFICATION_GEOTYPE";
    String NOTIFICATION_DATE = "NOTIFICATION_DATE";
    String NOTIFICATION_SID = "NOTIFICATION_SID";
    String NOTIFICATION_NID = "NOTIFICATION_NID";
    String NOTIFICATION_CID = "NOTIFICATION_CID";
    String NOTIFICATION_LAC = "NOTIFICATION_LAC";
    String NOTIFICATION_ALT = "NOTIFICATION_ALT";
    String NOTIFICATION_MCC = "NOTIFICATION_MCC";
    String NOTIFICATION_MNC = "NOTIFICATION_MNC";
    String NOTIFICATION_SEQUENCE = "NOTIFICATION_SEQUENCE";
    String NOTIFICATION_CODE = "NOTIFICATION_CODE";
    String NOTIFICATION_DEVCODE = "NOTIFICATION_DEVICE_CODE";
}
