package it.tim.mytim.features.ticketing.common;

import android.os.Bundle;
import android.telephony.SmsMessage;

/**
 * ********** SmsUtils **********
 * <p>
 * <p>
 * Utility sms class to collects information about received sms messages
 */
public class SmsUtilsTicketing {

    /**
     * Helper function that parse incoming sms message
     * and extract useful information in a {@link SmsInfo} bean
     *
     * @param bundle bundle sent by broadcast after incoming sms event
     * @return sms info bean object
     */
    public static SmsInfo parseIncomingSms(Bundle bundle) {
        // parse sms data and set sms info struct
        SmsInfo sms = null;
        // Returns null when the bundle has no "pdus" entry; a null bundle throws. An empty array
        // still yields an SmsInfo with an empty body, a null sender and timestamp 0.
        Object[] pdus = (Object[]) bundle.get("pdus");
        if (pdus != null) {
            // process the messages
            StringBuilder sb = new StringBuilder();
            String senderAddress = null;
            long timestamp = 0;
            SmsMessage[] messages = new SmsMessage[pdus.length];
            // A long message can arrive as several PDUs. Bodies are joined in array order, while
            // sender and timestamp keep the values of the last part.
            for (int i = 0; i < messages.length; i++) {
                // The format value selects how createFromPdu decodes each PDU.
                String format = bundle.getString("format");
                messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i], format);
                sb.append(messages[i].getMessageBody());
                senderAddress = messages[i].getOriginatingAddress();
                timestamp = messages[i].getTimestampMillis();
            }
            sms = new SmsInfo();
            sms.setBody(sb.toString());
            sms.setSender(senderAddress);
            sms.setTimestamp(timestamp);
        }
        return sms;
    }

    /**
     * Utility struct to collect useful sms information
     */
    public static class SmsInfo {

        public String sender = null;
        public String body = null;
        public long timestamp = 0;

        /**
         * Get sms sender address
         */
        public String getSender() {
            return this.sender;
        }

        /**
         * Set sms sender address
         */
        public void setSender(String sender) {
            this.sender = sender;
        }

        /**
         * Get sms body
         */
        public String getBody() {
            return this.body;
        }

        /**
         * Set sms body
         */
        public void setBody(String value) {
            this.body = value;
        }

        /**
         * Get sms timestamp
         */
        public long getTimestamp() {
            return this.timestamp;
        }

        /**
         * Set sms timestamp
         */
        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        @Override
        public String toString() {
            return "SmsInfo from: " + this.sender + ", body: \"" + this.body + "\", timestamp: " + this.timestamp;
        }
    }
}
