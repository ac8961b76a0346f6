/*
 * Holds one nullable Long, which only the two-argument constructor sets.
 */
package model;

public class IdHolder {


    public Long value;
    public IdHolder(){

    }
    public IdHolder(String name, Long value) {

        this.value = value;
    }
}
