/*
 * Builds and parses the binary frames exchanged over UDP: header bytes 0x59 0x55, then seq,
 * payload length and message id of one byte each, the payload, and a 16-bit CRC over seq through
 * payload, sent high byte first. YuLinkMessage.pack writes that layout for every message subclass,
 * each of which first serialises its own fields into a payload with the big-endian putInt and
 * putFloat helpers. Parse runs the reverse as a byte-at-a-time state machine that returns a
 * YuLinkMessage once a frame's CRC matches. CRC is used by both directions, so sender and receiver
 * fold in the same bytes. The nested classes are inner classes, so they are created through a
 * Yulink instance.
 */
package com.obvovik.plane.network;

import android.util.Log;

public class Yulink {

    private final static String TAG=Yulink.class.getName();
    /**
     * These ids go in the frame's msg_id byte; each message class passes its own id to
     * YuLinkMessage.
     */
    public static final int YULINK_MSG_ID_HEARTBEAT = 0;
    public static final int YULINK_MSG_ID_VFR_HUD = 1;
    public static final int YULINK_MSG_ID_RC_CONTROL = 2;
    public static final int YULINK_MSG_ID_CMD_DATA = 3;
    public static final int YULINK_MSG_ID_CMD_ACK = 4;
    public static final int YULINK_MSG_ID_CMD_LIGIN = 5;
    public static final int YULINK_MSG_ID_CMD_CONFIRMLINEUP = 6;
    public static final int YULINK_MSG_ID_CMD_COUNTDOWN = 7;
    public static final int YULINK_MSG_ID_CMD_STARTGAME = 8;
    public static final int YULINK_MSG_ID_CMD_STOPGAME = 9;
    public static final int YULINK_MSG_ID_CMD_PAYFROM = 10;
    public static final int YULINK_MSG_ID_PAYTO = 11;
    public static final int YULINK_MSG_ID_CMD_CANCELLINEUP = 16;
    public static final int YULINK_MSG_ID_CMD_CHECKLINEUP = 17;
    public static final int YULINK_MSG_ID_CMD_APPOINTMENT = 18;
    public static final int YULINK_MSG_ID_CMD_QUERYAPPOINTMENT = 19;


    //big edin
    public byte[] putInt(int value) {
        // Most significant byte first, e.g. 0x12345678 gives {0x12, 0x34, 0x56, 0x78}.
        byte[] src = new byte[4];
        src[0] = (byte) ((value >> 24) & 0xFF);
        src[1] = (byte) ((value >> 16) & 0xFF);
        src[2] = (byte) ((value >> 8) & 0xFF);
        src[3] = (byte) (value & 0xFF);
        return src;
    }

    //big edin
    public int getInt(byte[] value) {
        // Reads the first four bytes big-endian and needs at least four; masking with 0xFF stops a
        // negative byte such as (byte)0x80 from sign-extending, so it adds 0x80 to its position.
        int v = 0;
        v |= (value[0] & 0xFF) << 24;
        v |= (value[1] & 0xFF) << 16;
        v |= (value[2] & 0xFF) << 8;
        v |= (value[3] & 0xFF);
        return v;
    }

    //big edin
    public byte[] putFloat(float value) {
        // Sends the IEEE 754 bit pattern, e.g. 1.0f has bits 0x3F800000 and becomes {0x3F, 0x80,
        // 0x00, 0x00}.
        return putInt(Float.floatToIntBits(value));
    }

    //big edin
    public float getFloat(byte[] value) {
        return Float.intBitsToFloat(getInt(value));
    }

    /**
     * Payload is the 4-byte id then one protocol byte, e.g. id 1 and version 1 give 00 00 00 01
     * 01, framed into 2 + 3 + 5 + 2 = 12 bytes.
     */
    public byte[] HeartbeatMessage(int id, int protocolVersion,int seq) {
        return new YuLinkHeartbeatMessage(id, protocolVersion,seq).pack();
    }

    /**
     * Frame with msg id 3 and a one-byte payload holding protocolVersion.
     */
    public byte[] YuLinkDaTaSendMessage(int protocolVersion,int seq) {
        return new YuLinkDaTaMessage(protocolVersion,seq).pack();
    }

    /**
     * Arguments t, y, p, r map to thrust, yaw, pitch, roll; the payload is 16 bytes, so the frame
     * is 23.
     */
    public byte[] RcControlMessage(float t, float y, float p, float r,int seq) {
        return new YuLinkRcControlMessage(t, y, p, r,seq).pack();
    }

    /**
     * Parser states, one per frame field, in the order the bytes arrive.
     */
    public enum link_states {
        WAIT_HEAD1,
        WAIT_HEAD2,
        WAIT_SEQ,
        WAIT_LENGTH,
        WAIT_MSGID,
        WAIT_PAYLOAD,
        WAIT_CRC_H,
        WAIT_CRC_L
    }

    /**
     * Keeps its state across calls, so one Parse must be fed the bytes of one stream in order;
     * being an inner class it is created as yulink.new Parse().
     */
    public class Parse {
        private link_states state = link_states.WAIT_HEAD1;
        private boolean msg_received;
        private YuLinkMessage m;
        private int parse_payload_cnt;
        private CRC crc;
        public static final int YULINK_HEAD1 = 0x59;
        public static final int YULINK_HEAD2 = 0x55;

        public Parse() {

        }

        /**
         * Returns the finished message on the byte that completes a frame whose CRC matches, null
         * otherwise; c is masked to 0..255 so signed bytes can be passed directly. A 12-byte
         * heartbeat frame yields null for eleven bytes and the message on the twelfth.
         */
        public YuLinkMessage parse_char(int c) {
            msg_received = false;
            c &= 0xFF;
            switch (state) {

                case WAIT_HEAD1:

                    if (c == YULINK_HEAD1) {
                        state = link_states.WAIT_HEAD2; //next state
                    }
                    break;

                case WAIT_HEAD2:

                    if (c == YULINK_HEAD2) {
                        state = link_states.WAIT_SEQ; //next state
                        // A fresh CRC starting at 0xFFFF per frame; the two header bytes are not
                        // checksummed, just as pack leaves them out.
                        crc = new CRC();
                    } else {
                        state = link_states.WAIT_HEAD1;
                    }
                    break;

                case WAIT_SEQ:
                    // A new message object per frame, so one returned earlier is not changed by
                    // later parsing; msg_id is filled in two states later.
                    m = new YuLinkMessage(0, c);
                    crc.update_checksum(c);
                    state = link_states.WAIT_LENGTH; //next state
                    break;

                case WAIT_LENGTH:
                    // Length is one byte, so a payload holds 0 to 255 bytes.
                    m.length = c;
                    crc.update_checksum(c);
                    state = link_states.WAIT_MSGID;
                    break;

                case WAIT_MSGID:
                    m.msg_id = c;
                    crc.update_checksum(c);
                    state = link_states.WAIT_PAYLOAD; //next state
                    parse_payload_cnt = 0;
                    // A length of 0 has no payload, so the CRC bytes come next.
                    m.payload = (new byte[m.length]);
                    if (m.length == 0) {
                        crc.end_checksum();
                        state = link_states.WAIT_CRC_H;
                    }
                    break;

                case WAIT_PAYLOAD:
                    m.payload[parse_payload_cnt++] = (byte) c;
                    crc.update_checksum(c);
                    // Once the count reaches the length field the checksum is finalised, and the
                    // next two bytes are compared with it.
                    if (parse_payload_cnt >= m.length) {
                        crc.end_checksum();
                        state = link_states.WAIT_CRC_H;
                    }
                    break;

                case WAIT_CRC_H:
                    // On a CRC mismatch the frame is dropped and the parser looks for a new header
                    // from the next byte on; bytes already consumed are not scanned again.
                    if (c != crc.getMSB()) {
                        state = link_states.WAIT_HEAD1;
                        break;
                    }
                    state = link_states.WAIT_CRC_L;
                    break;

                case WAIT_CRC_L:
                    if (c != crc.getLSB()) {
                        state = link_states.WAIT_HEAD1;
                        break;
                    }
                    msg_received = true;
                    state = link_states.WAIT_HEAD1;
                    break;
                default:
                    break;
            }

            if (msg_received) {
                return m;
            } else {
                return null;
            }

        }
    }

    /**
     * 16-bit checksum: start at 0xFFFF, fold in each byte, then XOR with 0xFFFF; pack and Parse
     * both cover seq, length, msg id and payload with it.
     */
    class CRC {
        private int crcValue;

        public void update_checksum(int c) {
            int tmp;
            // Masking lets callers pass sign-extended bytes, e.g. (byte)0x80 arrives as -128 and
            // is folded in as 0x80.
            c &= 0xff;
            tmp = crcValue & 0xff;
            tmp ^= c;
            tmp ^= (tmp << 4) & 0xff;
            // Example from the start value 0xFFFF with byte 0x00: tmp = 0xFF, then 0xFF ^ 0xF0 =
            // 0x0F, so crcValue = 0xFF ^ 0x0F00 ^ 0x78 ^ 0x0 = 0x0F87; the result always fits in
            // 16 bits.
            crcValue = ((crcValue >> 8) & 0xff) ^ (tmp << 8) ^ (tmp << 3) ^ ((tmp >> 4) & 0xf);
        }

        public CRC() {
            start_checksum();
        }

        public void start_checksum() {
            crcValue = 0xffff;
        }

        /**
         * Final XOR, applied once after the last payload byte and before the two CRC bytes are
         * written or compared.
         */
        public void end_checksum() {
            crcValue ^= 0xffff;
        }

        /**
         * Restarts from 0xFFFF and folds in every byte of buff, but returns the value without the
         * final XOR that end_checksum applies.
         */
        public int calculateCRC(byte[] buff) {
            start_checksum();
            for (int stuff : buff) {
                update_checksum(stuff);
            }
            return crcValue;
        }

        public int get() {
            return crcValue;
        }

        /**
         * High byte, which the frame carries first; getLSB gives the low byte that closes the
         * frame.
         */
        public int getMSB() {
            return ((crcValue >> 8) & 0xff);
        }

        public int getLSB() {
            return (crcValue & 0xff);
        }
    }

    /**
     * Base of every frame: on the parse side length and payload come from the wire, on the send
     * side a subclass hands its payload to pack.
     */
    public class YuLinkMessage {
        public int length;
        public int msg_id;
        public int _seq;
        public byte[] payload;

        public YuLinkMessage(int msgid, int seq) {
            this.msg_id = msgid;
            this._seq = seq;
        }

        public byte[] pack(byte[] msgData) {
            // Two header bytes plus seq, length and msg id make 5, then the payload, then 2 CRC
            // bytes; a 5-byte payload gives a 12-byte frame.
            byte[] buffer = new byte[5 + msgData.length + 2];
            int _lenth = msgData.length;
            int i;
            int _index = 0;
            buffer[_index++] = (byte) Parse.YULINK_HEAD1;
            buffer[_index++] = (byte) Parse.YULINK_HEAD2;
            CRC crc = new CRC();
            // Only the low 8 bits of _seq are written, which matches UDPBuild's counter range of
            // 0..255.
            buffer[_index] = (byte) _seq;
            // The CRC is fed from the buffer bytes themselves, exactly as the parser will see
            // them, so both sides agree.
            crc.update_checksum(buffer[_index]);
            _index++;
            buffer[_index] = (byte) _lenth;
            crc.update_checksum(buffer[_index]);
            _index++;
            buffer[_index] = (byte) msg_id;
            crc.update_checksum(buffer[_index]);
            _index++;
            for (i = 0; i < _lenth; i++) {
                buffer[_index + i] = msgData[i];
                crc.update_checksum(buffer[_index + i]);
            }

            // Finalised after the payload and before the two CRC bytes are written, mirroring
            // Parse.
            crc.end_checksum();
            _index = _index + _lenth;
            buffer[_index] = (byte) crc.getMSB();
            _index++;
            buffer[_index] = (byte) crc.getLSB();
            return buffer;
        }
    }

    /**
     * Heartbeat frame, msg id 0: 4-byte big-endian id followed by one protocolVersion byte.
     */
    class YuLinkHeartbeatMessage extends YuLinkMessage {
        public int id;
        public int protocolVersion;

        public YuLinkHeartbeatMessage(int id, int protocolVersion,int seq) {
            super(YULINK_MSG_ID_HEARTBEAT,seq);
            this.id = id;
            Log.e(TAG, "yulink: heartbeat id=" + id);
            this.protocolVersion = protocolVersion;
        }

        public byte[] pack() {
            byte[] idByte = putInt(this.id);
            byte[] data = new byte[idByte.length + 1];
            int _lenght = 0;
            System.arraycopy(idByte, 0, data, _lenght, idByte.length);
            data[idByte.length] = (byte) this.protocolVersion;
            return super.pack(data);
        }

        /**
         * Reverses pack and needs at least 5 payload bytes: id from bytes 0 to 3, version from
         * byte 4.
         */
        public void unpack() {
            this.id = getInt(payload);
            this.protocolVersion = payload[4];
        }
    }

    /**
     * Frame with msg id 3 whose payload is the single protocolVersion byte.
     */
    public class YuLinkDaTaMessage extends YuLinkMessage {
        public static final int YULINK_CMD_TAKEOFF = 1;
        public static final int YULINK_CMD_LAND = 2;
        public static final int YULINK_CMD_RESULT_SUCCESS = 0;
        public static final int YULINK_CMD_RESULT_FAIL = 1;
        public static final int YULINK_CMD_RESULT_TIMEOUT = 2;

        public int protocolVersion;

        public YuLinkDaTaMessage(int protocolVersion,int seq) {
            super(YULINK_MSG_ID_CMD_DATA,seq);
            Log.e(TAG, "yulink: cmd_data=" + protocolVersion);
            this.protocolVersion = protocolVersion;
        }

        public byte[] pack() {

            byte[] data = new byte[1];
            data[0] = (byte) this.protocolVersion;
            return super.pack(data);
        }

        public void unpack() {
            // One byte, as pack writes it.
            this.protocolVersion = payload[0];
        }
    }

    public class YuLinkRcControlMessage extends YuLinkMessage {
        public float thrust;
        public float yaw;
        public float pitch;
        public float roll;

        public YuLinkRcControlMessage(float t, float y, float p, float r,int seq) {
            super(YULINK_MSG_ID_RC_CONTROL,seq);
            this.thrust = t;
            this.yaw = y;
            this.pitch = p;
            this.roll = r;
            Log.e(TAG, "yulink: rc t:"+t+" y:"+y+" p:"+p+" r:"+r );

        }

        /**
         * Builds the control values from a parsed message; the payload array is shared, not
         * copied, and needs at least 16 bytes or System.arraycopy throws.
         */
        public YuLinkRcControlMessage(YuLinkMessage m) {
            super(YULINK_MSG_ID_RC_CONTROL,0);
            this.payload = m.payload;
            unpack();

        }

        /**
         * Payload order is thrust, yaw, pitch, roll, 4 bytes each; rollByte is computed before
         * pitchByte, but the arraycopy calls below decide the order.
         */
        public byte[] pack() {

            byte[] thrustByte = putFloat(this.thrust);
            byte[] yawByte = putFloat(this.yaw);
            byte[] rollByte = putFloat(this.roll);
            byte[] pitchByte = putFloat(this.pitch);
            byte[] data = new byte[yawByte.length + thrustByte.length +
                    rollByte.length + pitchByte.length];
            int _lenght = 0;
            System.arraycopy(thrustByte, 0, data, _lenght, thrustByte.length);
            _lenght += thrustByte.length;
            System.arraycopy(yawByte, 0, data, _lenght, yawByte.length);
            _lenght += yawByte.length;
            System.arraycopy(pitchByte, 0, data, _lenght, pitchByte.length);
            _lenght += pitchByte.length;
            System.arraycopy(rollByte, 0, data, _lenght, rollByte.length);
            return super.pack(data);
        }


        /**
         * Reads the four floats back in the same order pack writes them.
         */
        public void unpack() {
            byte[] thrustByte = new byte[4];
            byte[] yawByte = new byte[4];
            byte[] pitchByte = new byte[4];
            byte[] rollByte = new byte[4];
            int _lenght = 0;

            System.arraycopy(payload, _lenght, thrustByte, 0, 4);
            this.thrust = getFloat(thrustByte);
            _lenght += 4;
            System.arraycopy(payload, _lenght, yawByte, 0, 4);
            this.yaw = getFloat(yawByte);
            _lenght += 4;
            System.arraycopy(payload, _lenght, pitchByte, 0, 4);
            this.pitch = getFloat(pitchByte);
            _lenght += 4;
            System.arraycopy(payload, _lenght, rollByte, 0, 4);
            this.roll = getFloat(rollByte);
        }
    }

    //YULINK_MSG_ID_CMD_LIGIN 5
    public class YuLinkLoginMessage extends YuLinkMessage {
        public int UserID;

        public YuLinkLoginMessage(int id,int seq) {
            super(YULINK_MSG_ID_CMD_LIGIN,seq);
            Log.e(TAG, "yulink: cmd_Login=" + id);
            this.UserID = id;
        }

        /**
         * 4-byte big-endian UserID, msg id 5.
         */
        public byte[] pack() {
            byte[] idByte = putInt(this.UserID);
            byte[] data = new byte[idByte.length];
            int _lenght = 0;
            System.arraycopy(idByte, 0, data, _lenght, idByte.length);
            _lenght += idByte.length;
            return super.pack(data);
        }
    }

    //YULINK_MSG_ID_CMD_CONFIRMLINEUP 6
    public class YuLinkConfirmLineupMessage extends YuLinkMessage {
        public int RoomID;
        public int GameType;

        public YuLinkConfirmLineupMessage(int id, int type,int seq) {
            super(YULINK_MSG_ID_CMD_CONFIRMLINEUP,seq);
            Log.e(TAG, "yulink: cmd_ConfirmLineup=" + id);
            this.RoomID = id;
            this.GameType = type;
        }

        /**
         * RoomID (4 bytes) then GameType (1 byte), a 5-byte payload with msg id 6.
         */
        public byte[] pack() {
            byte[] idByte = putInt(this.RoomID);
            byte[] typeByte = new byte[1];
            typeByte[0] = (byte) GameType;
            byte[] data = new byte[idByte.length + typeByte.length];
            int _lenght = 0;
            System.arraycopy(idByte, 0, data, _lenght, idByte.length);
            _lenght += idByte.length;
            System.arraycopy(typeByte, 0, data, _lenght, typeByte.length);
            _lenght += typeByte.length;
            return super.pack(data);
        }
    }

    //YULINK_MSG_ID_CMD_APPOINTMENT 18
    public class YuLinkAppointmentFromMessage extends YuLinkMessage {
        public int RoomID;
        public int TimeID;
        public int GameType;

        public YuLinkAppointmentFromMessage(int id, int timeid, int type,int seq) {
            super(YULINK_MSG_ID_CMD_APPOINTMENT,seq);
            Log.e(TAG, "yulink: cmd_ConfirmLineup=" + id);
            this.RoomID = id;
            this.TimeID = timeid;
            this.GameType = type;
        }

        /**
         * RoomID (4), then TimeID (1), then GameType (1): the time byte precedes the type byte,
         * unlike the field order; 6-byte payload, msg id 18.
         */
        public byte[] pack() {
            byte[] idByte = putInt(this.RoomID);
            byte[] typeByte = new byte[1];
            typeByte[0] = (byte) GameType;
            byte[] timeByte = new byte[1];
            timeByte[0] = (byte) TimeID;
            byte[] data = new byte[idByte.length + typeByte.length+timeByte.length];
            int _lenght = 0;
            System.arraycopy(idByte, 0, data, _lenght, idByte.length);
            _lenght += idByte.length;
            System.arraycopy(timeByte, 0, data, _lenght, timeByte.length);
            _lenght += timeByte.length;
            System.arraycopy(typeByte, 0, data, _lenght, typeByte.length);
            _lenght += typeByte.length;

            return super.pack(data);
        }
    }

    //YULINK_MSG_ID_CMD_QUERYAPPOINTMENT 19
    public class YuLinkQueryAppointmentMessage extends YuLinkMessage {
        public int RoomID;
        public int GameType;

        public YuLinkQueryAppointmentMessage(int id, int type,int seq) {
            super(YULINK_MSG_ID_CMD_QUERYAPPOINTMENT,seq);
            Log.e(TAG, "yulink: cmd_ConfirmLineup=" + id);
            this.RoomID = id;
            this.GameType = type;
        }

        /**
         * The payload is only the 4-byte RoomID; GameType is kept on the object but not written.
         */
        public byte[] pack() {
            byte[] idByte = putInt(this.RoomID);

            byte[] data = new byte[idByte.length];
            int _lenght = 0;
            System.arraycopy(idByte, 0, data, _lenght, idByte.length);
            _lenght += idByte.length;
            return super.pack(data);
        }
    }

    //YULINK_MSG_ID_CMD_CHECKLINEUP 17
    public class YuLinkCheckLineupMessage extends YuLinkMessage {
        public int RoomID;
        public int GameType;

        public YuLinkCheckLineupMessage(int id, int type,int seq) {
            super(YULINK_MSG_ID_CMD_CHECKLINEUP,seq);
            Log.e(TAG, "yulink: cmd_ConfirmLineup=" + id);
            this.RoomID = id;
            this.GameType = type;
        }

        /**
         * Same 5-byte RoomID plus GameType layout as the confirm-lineup message, with msg id 17.
         */
        public byte[] pack() {
            byte[] idByte = putInt(this.RoomID);
            byte[] typeByte = new byte[1];
            typeByte[0] = (byte) GameType;
            byte[] data = new byte[idByte.length + typeByte.length];
            int _lenght = 0;
            System.arraycopy(idByte, 0, data, _lenght, idByte.length);
            _lenght += idByte.length;
            System.arraycopy(typeByte, 0, data, _lenght, typeByte.length);
            _lenght += typeByte.length;
            return super.pack(data);
        }
    }

    //YULINK_MSG_ID_CMD_CANCELLINEUP 16
    public class YuLinkCancelineupMessage extends YuLinkMessage {
        public int RoomID;
        public int GameType;

        public YuLinkCancelineupMessage(int id, int type,int seq) {
            super(YULINK_MSG_ID_CMD_CANCELLINEUP,seq);
            Log.e(TAG, "yulink: cmd_cancellineup=" + id);
            this.RoomID = id;
            this.GameType = type;
        }

        /**
         * Same 5-byte RoomID plus GameType layout, with msg id 16.
         */
        public byte[] pack() {
            byte[] idByte = putInt(this.RoomID);
            byte[] typeByte = new byte[1];
            typeByte[0] = (byte) GameType;
            byte[] data = new byte[idByte.length + typeByte.length];
            int _lenght = 0;
            System.arraycopy(idByte, 0, data, _lenght, idByte.length);
            _lenght += idByte.length;
            System.arraycopy(typeByte, 0, data, _lenght, typeByte.length);
            _lenght += typeByte.length;
            return super.pack(data);
        }
    }

    //YULINK_MSG_ID_CMD_STARTGAME 8
    public class YuLinkStartGameMessage extends YuLinkMessage {
        public int UserID;
        public int RoomId;

        /**
         * Both UserID and RoomId take this id, so pack writes the same value twice in its 8-byte
         * payload.
         */
        public YuLinkStartGameMessage(int id,int seq) {
            super(YULINK_MSG_ID_CMD_STARTGAME,seq);
            Log.e(TAG, "yulink: cmd_StartGame=" + id);
            this.UserID = id;
            this.RoomId = id;
        }

        public byte[] pack() {
            byte[] idByte1 = putInt(this.UserID);
            byte[] idByte2 = putInt(this.RoomId);
            byte[] data = new byte[idByte1.length + idByte2.length];
            int _lenght = 0;
            System.arraycopy(idByte1, 0, data, _lenght, idByte1.length);
            _lenght += idByte1.length;
            System.arraycopy(idByte2, 0, data, _lenght, idByte2.length);
            _lenght += idByte2.length;
            return super.pack(data);
        }
    }

    //YULINK_MSG_ID_CMD_STOPGAME 9
    public class YuLinkStopGameMessage extends YuLinkMessage {
        public int RoomId;

        public YuLinkStopGameMessage(int id,int seq) {
            super(YULINK_MSG_ID_CMD_STOPGAME,seq);
            Log.e(TAG, "yulink: cmd_StopGame=" + id);
            this.RoomId = id;
        }

        /**
         * 4-byte big-endian RoomId, msg id 9.
         */
        public byte[] pack() {
            byte[] idByte2 = putInt(this.RoomId);
            byte[] data = new byte[idByte2.length];
            int _lenght = 0;
            System.arraycopy(idByte2, 0, data, _lenght, idByte2.length);
            _lenght += idByte2.length;
            return super.pack(data);
        }
    }

    //YULINK_MSG_ID_CMD_PAYFROM 10
    public class YuLinkPayFromMessage extends YuLinkMessage {
        public int FromUserID;
        public int ToUserID;

        public YuLinkPayFromMessage(int fromid, int ToID,int seq) {
            super(YULINK_MSG_ID_CMD_PAYFROM,seq);
            Log.e(TAG, "yulink: cmd_PayFrom=" + fromid);
            this.FromUserID = fromid;
            this.ToUserID = ToID;
        }

        /**
         * FromUserID then ToUserID, 4 bytes each, msg id 10.
         */
        public byte[] pack() {
            byte[] idByte1 = putInt(this.FromUserID);
            byte[] idByte2 = putInt(this.ToUserID);
            byte[] data = new byte[idByte1.length + idByte2.length];
            int _lenght = 0;
            System.arraycopy(idByte1, 0, data, _lenght, idByte1.length);
            _lenght += idByte1.length;
            System.arraycopy(idByte2, 0, data, _lenght, idByte2.length);
            _lenght += idByte2.length;
            return super.pack(data);
        }
    }

    /**
     * Writes each byte as "0x", two uppercase hex digits and a space, e.g. {0x59, 0x0A} gives
     * "0x59 0x0A " with a trailing space; masking with 0xF0 and 0xF keeps negative bytes inside
     * the 16-entry table.
     */
    public static String bytes2HexStr(byte[] b)
    {
        char[] hexArray = "0123456789ABCDEF".toCharArray();
        StringBuilder sb;
        sb = new StringBuilder(b.length * 2);

        for ( int j = 0; j < b.length; j++ ) {

            sb.append("0x");
            // 第一个十六进制位
            sb.append(hexArray[(b[j] & 0xF0) >> 4]);
            // 第二个十六进制位
            sb.append(hexArray[(b[j] & 0xF) >> 0]);
            // 分隔
            sb.append(" ");
        }
        return sb.toString() ;
    }
}
