/*
 * Holds shared game constants: prop type codes, dialog ids, prices and counts, exchange and move
 * modes, and string keys. It also has a helper that derives a row count from a mask value.
 */
package com.game.tangguo;

public class Constant {

    public final static int ONE=1;
    public static final int PROPS_MAGIC = 1;
    public static final int PROPS_LIFE = 2;
    public static final String PROPS_TYPE_GETFULL = "001";
    public static final String PROPS_TYPE_MAGIC = "002";
    public static final String PROPS_TYPE_LIFE = "003";
    public static final String PROPS_TYPE_STEP = "004";
    public static final String PROPS_TYPE_ACTSTAGE = "005";
    
    public static final int DIALOG_PAUSE=1;
    public static final int DIALOG_PASS=2;
    /**
     * Not final, and equal to DIALOG_FAILURE, so both give the same dialog id unless DIALOG_3 is
     * reassigned.
     */
    public static  int DIALOG_3=3;
    public static final int DIALOG_FAILURE=3;
    public static final int DIALOG_LIFE=4;
    public static final int DIALOG_STEPS=5;
    public static final int DIALOG_OTHER=6;
    public static final int DIALOG_MAGIC=7;
    public static final int DIALOG_FULL=10;

    public static final int Free_LIFE_PRICE=-2;
    public static final int Free_MAGIC_PRICE=-3;
    public static final int FREE_STEP_PRICE=-3;
    public static final int Free_OPENSTAGE_PRICE=2;
    public static final int Free_FULL_PRICE=4;
    public static final int Free_MAGIC_NUMBER=5;
    public static final int Free_LIFE_NUMBER=5;
    public static final int Free_STEP_NUMBER=5;
    
    /**
     * Unlike the final ids, these are mutable statics that can change at run time.
     */
    public static  int MUSIC_1=1;
    public static  int MUSIC_2=2;
    
    public final static int EXCHANGEMODE_START=1;//有时间限制加生命值
    public final static int EXCHANGEMODE_FREE=2;//无时间限制不加生命值
    public final static int EXCHANGEMODE_SHARE=3;//有时间限制不加生命值
    
    public final static int BELOWADDMAX_W=4;//底部增加精灵数组的最大
    public final static int MOVEDSTATUS_1=1;//正方四周移动
    public final static int MOVEDSTATUS_2=2;//三角形交换
    public final static int MOVEDSTATUS_3=3;//盾牌交换
    public final static int MOVEDSTATUS_4=4;//2*3精灵交换 
    
    
    /**
     * These string keys are not final, so any code can reassign them.
     */
    public static String SHARED_TABLE="MHTANGGUO-10";
    public static String LOAD="LOAD";
    public static String MUSIC="MUSIC";
    public static String SOUND="SOUND";
    public static String GAME_LOAD="GAME_LOAD";
    public static String GAME_FULL="GAME_FULL";
    public static String MAGIC_NUMBER="MAGIC_NUMBER";
    public static String LIFE_NUMBER="LIFE_NUMBER";
    public static String STARS_NUMBER="STARS_NUMBER";
    public static String FREE_NUMBER="FREE_NUMBER";
    
    
    public static String MODE_TWO="MODE_TWO";
    public static String MODE_ONE_STAR="MODE_ONE_STAR";
    public static String MODE_TWO_STAR="MODE_TWO_STAR";
    /**
     * The stored text is "MODE_THERE_STAR", not the field name, so anything matched against it
     * must use that exact spelling; MODE_THREE works the same way.
     */
    public static String MODE_THREE_STAR="MODE_THERE_STAR";
    public static String MODE_THREE="MODE_THERE";
    
    
    public static final int life_tmp = -1;
    
    public static String THAER_DATA="THAER_DATA";
    

    
    public static final int slWidth = 5;
    public static final int slHSize_One = 6;
    public static final int slHSize_Two = 8;
    private static int slHSize_Three = 8;
    /**
     * For a mask above 110 this returns (mask-30-40)/5 using integer division: 120 gives 10, and
     * 113 gives 43/5 = 8. Otherwise it returns the private default of 8.
     */
    public static int getThreeRowcount(int mask)
    {
        if(mask>110)
        {
            return (mask-30-40)/5;
        }
        return slHSize_Three;
    }
    
}
