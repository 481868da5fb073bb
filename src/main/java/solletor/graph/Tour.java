package solletor.graph;

import java.util.Iterator;

/**
 * Represents a tour. Effectively a path that includes all nodes on the
 * provided instance and returns to the start city. For speed purposes the
 * two-opt exchange is assumed to be available.
 *
 * @see TSPInstance
 */
public interface Tour extends Path {

    public Iterator<City> iterator();

    /**
     * Get the link in front of the link provided, i.e. if the link is from
     * i to j, then this method gets the link (j,...).
     * @param link
     * @return the next link in the sequence (j,...).
     */
    public City getNext(City link);

    /**
     * Get the link behind this link.
     * @param link
     * @return the previous link in the sequence.
     */
    public City getPrev(City link);

    /**
     * Method to perform the two-opt move and alter the linked list into the
     * required form. It is assumed that the order, i.e. the ordering along
     * the tour of these citys has already been checked before calling this
     * method. Essentially the method swaps the linsk (i,i-1) and (j,j+1) for
     * (i,j) and (i-1,j+1). The condition that j is after i in the tour
     * has already been ensured.
     * @param i
     * @param j
     */
    public void twoOpt(City i, City j);

    public double twoOptCost(City i, City j);

    public double twoOptDelta(City i, City j);

    /**
     * Add a city to the solution after currently contained item.
     * @param after the contained item.
     * @param newInsert the city to add to the solution.
     */
    public void addAfter(City after, City newInsert);

    /**
     * Add a city before the current item.
     * @param before
     * @param newInsert
     */
    public void addBefore(City before, City newInsert);

    /**
     * Checks whether the tour is a complete tour.
     * @return true if tour is complete, false otherwise.
     */
    public boolean isComplete();

	/**
	 * The instance whose cities and distances this tour is built over.
	 */
	public TSPInstance getTSPInstance();


    /**
     * Gets the best known/calculated cost of this tour.
     * @return cost of the tour.
     */
    public double cost();

    /**
     * Force a true calculation of the tour length.
     * Warning, expensive, assumes tour is complete.
     */
    public void calculateCost();

    /**
     * The city the tour starts from and, once complete, returns to.
     */
    public City getStartCity();

    public int size();

	public City get(int i);

    /**
     * These take city indexes rather than City objects. The City form of twoOpt documents the
     * precondition that j already follows i along the tour.
     */
    public double twoOptDelta(int nodeA, int nodeB);

    public double twoOptCost(int nodeA, int nodeB);

    public void twoOpt(int nodeA, int nodeB);

    public void swap(int i,  int j);

	/**
	 * Index forms of getNext and getPrev; they return an index rather than a City.
	 */
	public int getNext(int i);

	public int getPrev(int i);
}
