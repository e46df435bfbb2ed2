/*
 * Holds the C2D_MESSAGE permission name as a constant for other code to reference.
 */
package pregnancy.pregnencytipsreloaded.apw;

public final class Manifest 
 {
   public static final class permission
   {
    public static final String C2D_MESSAGE="com.pregnencytipsreloaded.apw.permission.C2D_MESSAGE";
   }
 }
