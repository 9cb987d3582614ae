/*
 * Drives the auto-scroll of a PageRecyclerView. On every run it reads the view's handler,
 * direction flags and step distance, then reposts itself to that handler.
 */
package com.samsung.smartcalli.utility.customview;

// Keeps scrolling every 25 ms while one of the scroll direction flags is set
class AutoScrollRunnable implements Runnable{

	final PageRecyclerView recyclerView;

	  AutoScrollRunnable(PageRecyclerView recyclerView){
		  this.recyclerView = recyclerView;
	  }

	@Override
	public void run() {
		// A null handler ends the loop, so clearing it stops scrolling even while a flag is still
		// set.
		if (recyclerView.autoScrollHandler == null) {
			return;
		}
		// Up wins when both flags are set; when neither is set nothing is reposted and the loop
		// ends.
		if (recyclerView.scrollingUp) {
			recyclerView.scrollBy(0, -recyclerView.autoScrollDistance);
			recyclerView.autoScrollHandler.postDelayed(this, 25);

		} else if (recyclerView.scrollingDown) {
			recyclerView.scrollBy(0, recyclerView.autoScrollDistance);
			recyclerView.autoScrollHandler.postDelayed(this, 25);

		}
	}

}
