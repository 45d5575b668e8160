/*
 * Declares an empty static getBookList and a nested interface with no methods.
 */
package vn.obrimex.hdcomic.data;

public class BookReposity {


    public static void getBookList() {

    }

    public interface IBookDataChanged {
    }

}
