/*
 * Generic holder for one entity of type E, with an empty map method.
 */
package vn.obrimex.hdcomic.network;

public class HtmlMapping<E> {

    E entity;
    public void map(){

    }
}
