/*
 * Orders Sprit objects by ascending getIndex; any other element type throws ClassCastException.
 */
package com.game.tangguo;

import java.util.Comparator;

public class DataCompare  implements Comparator<Object>{
    
    @Override
    public int compare(Object a, Object b) {
        Sprit aa = (Sprit)a;
        Sprit bb = (Sprit)b;
        return Integer.compare(aa.getIndex(), bb.getIndex());
    }

}
