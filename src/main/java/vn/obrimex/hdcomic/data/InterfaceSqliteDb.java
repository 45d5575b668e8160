/*
 * A contract for storing an element and for reading all elements back.
 */
package vn.obrimex.hdcomic.data;

import java.util.List;

public interface InterfaceSqliteDb<E> {
    void save(E e);

    List<E> findAll();

}
