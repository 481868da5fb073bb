/*
 * Declares only a private constructor, so no code outside the class can create an instance.
 */
package solletor.algorithm;

public class AlgorithmFactory {
	
	
	private AlgorithmFactory(){}
	
	
}
