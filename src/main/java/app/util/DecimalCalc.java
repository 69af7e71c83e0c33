/*
 * Does decimal arithmetic on strings with BigDecimal and passes every string result through
 * formatDecimal. divide2, multiply2 and multiplyToInt return an empty string when parsing or
 * dividing fails. add2 and subtract2 treat an empty or "." operand as absent and throw on other
 * unparsable input.
 */
package app.util;

import java.math.BigDecimal;


public class DecimalCalc {

    private static DecimalCalc instance;

    public static DecimalCalc getInstance() {
        if (instance == null) {
            synchronized (DecimalCalc.class) {
                if (instance == null) {
                    instance = new DecimalCalc();
                }
            }
        }
        return instance;
    }

    /**
     * Rounds half up to two places, so "1" / "3" gives "0.33"; dividing by zero is caught and
     * gives "".
     */
    public String divide2(String a, String b) {
        String ret = "";
        try {
            ret = new BigDecimal(a).divide(new BigDecimal(b), 2, BigDecimal.ROUND_HALF_UP).toString();
        } catch (Exception e) {
        }
        return formatDecimal(ret);
    }

    public String multiply2(String a, String b) {
        String ret = "";
        try {
            ret = new BigDecimal(a).multiply(new BigDecimal(b)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        } catch (Exception e) {
        }
        return formatDecimal(ret);
    }

    /**
     * Scale 0 leaves no point, so formatDecimal returns the result unchanged: "2.5" times "3" is
     * 7.5, which rounds to "8".
     */
    public String multiplyToInt(String a, String b) {
        String ret = "";
        try {
            ret = new BigDecimal(a).multiply(new BigDecimal(b)).setScale(0, BigDecimal.ROUND_HALF_UP).toString();
        } catch (Exception e) {
        }
        return formatDecimal(ret);
    }

    /**
     * subtract2("", "3") gives "-3", subtract2("4", ".") gives "4", and two empty operands give
     * "".
     */
    public String subtract2(String a, String b) {
        String ret = "";
        if (a.length() <= 0 || b.length() <= 0) {
            if (a.length() <= 0) {
                if (b.length() > 0) {
                    ret = "-" + b;
                }
            }else {
                ret = a;
            }
        }else if (a.equals(".") && b.equals("."))
            ret = "";
        else if (a.equals("."))
            ret = "-" + b;
        else if (b.equals("."))
            ret = a;
        else
            ret = new BigDecimal(a).subtract(new BigDecimal(b)).toString();
        return formatDecimal(ret);
    }

    /**
     * Returns 0 for any input that Float.parseFloat rejects.
     */
    public float toFloat(String a) {
        float ret = 0;
        try {
            ret = Float.parseFloat(a);
        } catch (Exception e) {
        }
        return ret;
    }

    public String add2(String a, String b) {
        String ret = "";
        if (a.length() <= 0 || b.length() <= 0) {
            if (a.length() <= 0) {
                if(b.length() <= 0){
                    ret = "";
                }else {
                    ret = b;
                }
            } else {
                ret = a;
            }
        } else if (a.equals(".") && b.equals("."))
            ret = "";
        else if (a.equals("."))
            ret = b;
        else if (b.equals("."))
            ret = a;
        else
            ret = new BigDecimal(a).add(new BigDecimal(b)).toString();
        return formatDecimal(ret);
    }

    /**
     * Whole numbers pass through. "3.00" and "12.000000" drop to their integer part, and "5."
     * splits into one piece and gives "5". Any other fraction is rounded half up to two places, so
     * "1.0" becomes "1.00" and "3.456" becomes "3.46".
     */
    public String formatDecimal(String num) {
        if(num == null)
            return num;
        if(!num.contains("."))
            return num;
        if(num.equals("."))
            return num;
        String[] splits = num.split("\\.");
        String back = splits[0];
        if(splits.length == 1)
            return back;
        String end = splits[1];
        if(end.equals("000000") || end.equals("00"))
            return back;
        BigDecimal bigDecimal = new BigDecimal(num);
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString();

    }


}
