/*
 * Marks 2-opt end-point pairs as tabu for a bounded number of additions: a FIFO queue keeps their
 * order, while a symmetric 0/1 matrix gives constant-time lookup in either orientation.
 */
package solletor.algorithm;

import java.util.LinkedList;
import java.util.Queue;

public class RestrictedEndPointTabuList {
	private int maxSize = 7;
	private int[][] nodes = null;
	private Queue<TwoOptEndPointPair> queue;
	
	public RestrictedEndPointTabuList(int nodeCount) {
		queue = new LinkedList<TwoOptEndPointPair>();
		nodes = new int[nodeCount][nodeCount];
		for (int i = 0; i < nodeCount; i++) {
			for (int j = 0; j < nodeCount; j++) {
				nodes[i][j] = 0;
			}
		}
	}
	
	public RestrictedEndPointTabuList(int nodeCount, int size) {
		queue = new LinkedList<TwoOptEndPointPair>();
		nodes = new int[nodeCount][nodeCount];
		this.maxSize = size;
		for (int i = 0; i < nodeCount; i++) {
			for (int j = 0; j < nodeCount; j++) {
				nodes[i][j] = 0;
			}
		}
	}
	
	/**
	 * Returns the capacity, not how many pairs are held now.
	 */
	public int size() {
		return maxSize;
	}
	
	public void add(TwoOptEndPointPair p) {
		// When the list is full, the oldest pair is evicted and both of its orientations are
		// cleared first; with capacity 7, the eighth add frees the first pair.
		if(queue.size() == maxSize) {
			TwoOptEndPointPair temp = queue.remove();
			int i = temp.getFirstNode();
			int j = temp.getSecondNode();
			nodes[i][j] = 0;
			nodes[j][i] = 0;
		}
		
		int i = p.getFirstNode();
		int j = p.getSecondNode();
		nodes[i][j] = 1;
		nodes[j][i] = 1;
		queue.offer(p);
	}
	
	public boolean isTabu(TwoOptEndPointPair p) {
		int i = p.getFirstNode();
		int j = p.getSecondNode();
		if (nodes[i][j] == 1 || nodes[j][i] == 1) {
			return true;
		}
		return false;
	}
}
