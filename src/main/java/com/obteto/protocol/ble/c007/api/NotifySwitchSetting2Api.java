/*
 * Builds a command that sets every notification type on or off in one frame. The constructor
 * stores one 0/1 flag per type. make packs the flags into bytes 9, 10 and 11 of a thirteen-byte
 * frame. callback and success read the acknowledgement the same way as the other notify commands.
 */
package com.obteto.protocol.ble.c007.api;

/**
 * 命令：
 * 告诉C007打开或者关闭某个通知 APP→C007
 */
public class NotifySwitchSetting2Api extends BaseBleApiService {

    private int qq;
    private int  weChat;

    private int skype;
    private int weibo;
    private int facebook;
    private int twitter;
    private int whatsapp;
    private int line;

    private int call;
    private int message;
    private int missCall;
    private int calendar;
    private int email;

    private int contact;
    private int tim;
    private int taobao;
    private int jd;
    private int dingding;
    private int Instagram;

    /**
     * @param sendPort
     * @param isQQ  0是关，1是开
     * @param isWeChat
     * @param isSkype
     * @param isWeibo
     * @param isFacebook
     * @param isTwitter
     * @param isWhatsapp
     * @param isLine
     * @param isCall
     * @param isMessage
     * @param isMissCall
     * @param isCalendar
     * @param isEmail
     * @param isContact
     * @param isTim
     * @param isTaobao
     * @param isJd
     */
    public NotifySwitchSetting2Api(int sendPort,
                                   int isQQ ,
                                   int isWeChat,
                                   int isSkype,
                                   int isWeibo,
                                   int isFacebook,
                                   int isTwitter,
                                   int isWhatsapp,
                                   int isLine,

                                   int isCall ,
                                   int isMessage,
                                   int isMissCall ,
                                   int isCalendar,
                                   int isEmail,
                                   int isContact ,
                                   int isTim,
                                   int isTaobao ,
                                   int isJd,
                                   int isddingding,
                                   int isInstagram ) {
        // Each flag should be 0 or 1, because make adds the shifted values rather than OR-ing
        // them, so a 2 would carry into the next bit.
        super(sendPort);
        qq = isQQ ;
        weChat = isWeChat;
        skype = isSkype;
        weibo = isWeibo;
        facebook =isFacebook;
        twitter = isTwitter;
        whatsapp =  isWhatsapp ;
        line = isLine;

        call = isCall ;
        message = isMessage;
        missCall = isMissCall ;
        calendar = isCalendar;
        email =  isEmail ;

        contact = isContact ;
        tim = isTim;
        taobao = isTaobao ;
        jd = isJd;
        dingding = isddingding;
        Instagram = isInstagram ;

    }

    @Override
    public boolean callback(byte[] data, byte flow) {
        // Matches a normal acknowledgement whose byte 4 equals the flow; success also needs byte 5
        // to be 0.
        return this.isNormalAck(data, flow) && (data[4] == flow);
    }

    @Override
    public boolean success(byte[] data, byte flow) {
        return this.isNormalAck(data, flow) && (data[5] == 0x00);
    }

    /**
     * Packs the flags into three bitmap bytes following the bit list below. For example, qq=1,
     * weChat=1 and whatsapp=1 give 1 + 2 + 128 = 131, so byte 11 is 0x83. Bit 2 of byte 11 is
     * always left 0.
     */
    @Override
    public byte[] make() {

        /*----------------------
     * 告诉C007要关闭或打开那些通知
     * 11:
     *      bit0:qq
     *      bit1:微信
     *      bit3:Skype
     *      bit4:微博
     *      bit5:Facebook
     *      bit6:Twitter
     *      bit7:whatsApp
     *
     * 10:
     *      bit0:Line
     *      bit2:电话
     *      bit3:短信
     *      bit4:未接电话
     *      bit5:日程
     *      bit6:Email
     *
     * 9:
     *      bit0:联系人
     *      bit1:Tim
     *      bit2:Taobao
     *      bit3:JD
     *      bit4:钉钉
     *      bit5:Instagram
     -*----------------------*/
        byte supportByte11 =(byte) (0
                +qq
                +(weChat<<1)
                +(skype<<3)
                +(weibo<<4)
                +(facebook<<5)
                +(twitter<<6)
                +(whatsapp<<7)
        )
                ;

        // Byte 10 leaves bits 1 and 7 at 0; line is bit 0 and call starts at bit 2.
        byte supportByte10 =(byte) (0
                +(line)
                +(call <<2)
                +(message<<3)
                +(missCall<<4)
                +(calendar<<5)
                +(email<<6)
        )
                ;

        // Byte 9 uses bits 0 to 5 only; with contact=1 and jd=1 it is 1 + 8 = 9.
        byte supportByte9 =(byte) (0
                +(contact)
                +(tim <<1)
                +(taobao<<2)
                +(jd<<3)
                +(dingding<<4)
                +(Instagram<<5)
        )
                ;

        // The 0xFF placeholders in bytes 8 to 11 are all overwritten below.
        byte[] v = new byte[]{
                (byte) 0x23, 0x01,    //Head
                (byte) 0x07,    /* Length*/
                (byte) 0x31, /* Port*/
                (byte) 0x0,
                (byte) 0x01, 0x03, (byte) 0x02,    //Command
                (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
                (byte) 0x00//Checkout
        };
        v[2] = (byte) makeProtocolLength(v);
        v[4] = (byte) mTag;

        // Byte 8 is always sent as 0, since no flag maps to it.
        v[8] = 0x00;
        v[9] = supportByte9;
        v[10] = supportByte10;
        v[11] = supportByte11;

        // The checksum comes last so that it is computed only after the three bitmap bytes are
        // written.
        v[12] = makeProtocolCheck(v);

        return v;

    }

    @Override
    public boolean answer() {
        return true;
    }
}
