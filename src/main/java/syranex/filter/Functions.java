/*
 * Approximates ln Gamma with a six-term series and builds log factorials and log binomial
 * coefficients from it; the int versions exponentiate and then cast.
 */
package syranex.filter;

public final class Functions{

	//Näherung für ln(Gamma(c))
	private static double lnGamma(double c) {
		double[] cof = { 76.18009172947146, -86.50532032941678,
			      24.01409824083091, -1.231739572450155,
			      .1208650973866179e-2, -.5395239384953e-5 };
		double x=c, y=c;
		double tmp = x + 5.5 - (x + 0.5) * Math.log(x + 5.5);
		double ser = 1.000000000190015;
		for (int j = 0; j <= 5; j++)
		ser += cof[j] / ++y;
		return Math.log(2.5066282746310007 * ser / x) - tmp;
	}

	public static double lnFactorial(int n){
		return lnGamma(n+1);
	}
		
	public static double lnCombinations(int n, int r){
		// Needs 0 <= r <= n; n=10, r=5 gives about ln 252.
		return lnFactorial(n)-lnFactorial(r)-lnFactorial(n-r);
	}

	public static int factorial(int n){
		// The cast truncates toward zero and caps at Integer.MAX_VALUE.
		return (int)Math.exp(lnGamma(n+1));
	}
	
	public static int combinations(int n, int r){
		return (int)Math.exp(lnFactorial(n)-lnFactorial(r)-lnFactorial(n-r));
	}
	
}
