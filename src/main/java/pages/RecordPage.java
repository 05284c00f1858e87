package pages;

/**
 * Every record of a paged Health Connect read, with the number of pages read. The third constructor
 * argument only picks the shape of this holder and is not kept.
 */
public final class RecordPage {
    public final Object records;
    public final int pageCount;

    public RecordPage(Object records, int pageCount, int kind) {
        this.records = records;
        this.pageCount = pageCount;
    }
}
