/*
 * Single callback through which each QuoteSnapshot is delivered.
 */
package app.market;

public interface QuoteSnapshotListener {

	void onQuoteSnapshot(QuoteSnapshot updates);

}
