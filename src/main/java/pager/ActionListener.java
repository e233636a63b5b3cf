/*
 * Told about page scrolling and selection.
 */
package pager;

public interface ActionListener {
    void onScrolled(int position, float offset);

    void onScrollStateChanged(int state);

    void onPageSelected(int position);
}
