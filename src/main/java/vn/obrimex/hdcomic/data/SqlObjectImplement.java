/*
 * Implements that contract for BaseSqliteEnity with empty bodies; findAll returns null rather than
 * a list.
 */
package vn.obrimex.hdcomic.data;

import java.util.List;

public class SqlObjectImplement implements InterfaceSqliteDb<BaseSqliteEnity> {
    @Override
    public void save(BaseSqliteEnity baseSqliteEnity) {

    }

    @Override
    public List<BaseSqliteEnity> findAll() {
        return null;
    }
}
