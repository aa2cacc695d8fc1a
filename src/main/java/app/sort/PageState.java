/*
 * Plain holder for a page index, a page size and a ColorScheme.
 */
package app.sort;

import app.order.ColorScheme;

public class PageState {

    public int pageIndex;
    public int pageSize;
    public ColorScheme pageInfo;

}
