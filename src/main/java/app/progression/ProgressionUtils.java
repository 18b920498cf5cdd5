/*
 * Finds the last value a progression from start toward end with a nonzero step actually reaches,
 * in int and long forms. mod yields a non-negative remainder, and that gap to end is taken off or
 * added back.
 */
package app.progression;

public abstract class ProgressionUtils {
	private static final int differenceModulo(int a, int b, int c) {
	      return mod((mod(a, c) - mod(b, c)), c);
	   }

	   private static final long differenceModuloLong(long a, long b, long c) {
	      return modLong((modLong(a, c) - modLong(b, c)), c);
	   }

	   public static final int getProgressionLastElement(int start, int end, int step) {
	      if (step > 0) {
	         // Example: start 1, end 10, step 4 gives differenceModulo(10, 1, 4) = mod(2 - 1, 4) =
	         // 1, so the last element is 9 (1, 5, 9).
	         return start < end ? end - differenceModulo(end, start, step) : end;
	      } else if (step < 0) {
	         // Example: start 10, end 1, step -4 gives differenceModulo(10, 1, 4) = 1, so the
	         // result is 2 (10, 6, 2).
	         return start > end ? end + differenceModulo(start, end, -step) : end;
	      } else {
	         throw new IllegalArgumentException("Step is zero.");
	      }
	   }

	   public static final long getProgressionLastElementLong(long start, long end, long step) {
	      if (step > 0L) {
	         return start < end ? end - differenceModuloLong(end, start, step) : end;
	      } else if (step < 0L) {
	         return start > end ? end + differenceModuloLong(start, end, -step) : end;
	      } else {
	         throw new IllegalArgumentException("Step is zero.");
	      }
	   }

	   private static final int mod(int a, int b) {
	      int mod = a % b;
	      // Java % keeps the dividend's sign, so -3 % 4 is -3, and adding b gives 1.
	      return mod >= 0 ? mod : mod + b;
	   }

	   private static final long modLong(long a, long b) {
	      long mod = a % b;
	      return mod >= 0L ? mod : mod + b;
	   }
}
