/*
 * Immutable holder for two node indices that the tabu list uses as matrix coordinates.
 */
package solletor.algorithm;

public class TwoOptEndPointPair {
	private int node1 = -1;
	private int node2 = -1;
	
	public TwoOptEndPointPair(int i, int j) {
		node1 = i;
		node2 = j;
	}
	
	public int getFirstNode() {
		return node1;
	}
	
	public int getSecondNode() {
		return node2;
	}
}
