/*
 * The constants of an enum, in ordinal order, as a read-only list.
 */
package app.enums;

import java.util.List;

public interface EnumEntriesView extends List {
}
