package com.samsung.smartcalli.utility.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.activity.GalleryPageRecyclerViewActivity;
import com.samsung.smartcalli.utility.common.StoragePaths;

import java.util.ArrayList;
import java.util.List;

public class GalleryPageAdapter extends RecyclerView.Adapter {
	private ArrayList imageUris;
	private Context context;
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	private ArrayList selectedUris;
	/**
	 * Holds Integer positions. Removals pass an Integer object, so List.remove(Object) drops the
	 * matching value rather than the element at that index.
	 */
	private List selectedPositions;
	private int itemCount;
	/**
	 * Starts at -1 so the first notifySelectionChanged always reports, even a count of 0.
	 */
	private int lastSelectedCount = -1;
	ItemActionListener selectionListener = null;

	public GalleryPageAdapter(Context context,     ArrayList imageUris, com.nostra13.universalimageloader.core.ImageLoader imageLoader,
							  ItemActionListener listener) {
		super();
		selectedUris = new ArrayList();
		selectedPositions = new ArrayList();
		itemCount = 0;
		selectionListener = null;
		this.context = context;
		this.imageUris = imageUris;
		this.imageLoader = imageLoader;
		this.selectionListener = listener;
		itemCount = imageUris.size();
		Log.d("jdoe","mImageUriList = "+ imageUris);
		// RGB_565 uses two bytes per pixel instead of ARGB_8888's four and drops transparency;
		// loaded images are cached both in memory and on disk.
		displayOptions  =  new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ac_project_bg)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ac_project_bg)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Log.d("PageRecyclerViewAdapter", "adapter onCreateViewHolder  layoutmod=" + GalleryPageRecyclerViewActivity.getDefaultMode());
		View thumbnailView;
		// Only one layout is inflated, whatever the viewType or activity mode.
		thumbnailView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.gallery_recyclerview_item_twothree, parent, false);

		return new ItemViewHolder(this, thumbnailView);
	}


	final void toggleSelection(int pagesticker_editor_position) {
		// When the activity's action type is 4, adding an item first calls the activity's
		// resetSelection; removing an item never does.
		int currentMode = GalleryPageRecyclerViewActivity.getActionType();
		String _filePath = ((String) imageUris
				.get(pagesticker_editor_position)).substring("file://".length());
		// Unlike setItemSelected, this neither calls notifyDataSetChanged nor reports the new
		// count.
		if (!selectedUris.contains(_filePath)) {
			if (currentMode == 4) {
				((GalleryPageRecyclerViewActivity) context)
						.resetSelection();
			}
			selectedUris.add(_filePath);
			selectedPositions.add(new Integer(
					pagesticker_editor_position));
		} else {
			Log.d("PageRecyclerViewAdapter", "onClick: else.");
			selectedUris.remove(_filePath);
			selectedPositions.remove(new Integer(
					pagesticker_editor_position));
		}
	}


	@Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		String _filePath = (String) imageUris.get(position);
		String _filePathShortPage = _filePath.substring("file://".length());

		String _relativePath = _filePath.substring(("file://" + StoragePaths.basePath).length());
		int index = _relativePath.lastIndexOf(46);
		if (index != -1) {
			_relativePath = _relativePath.substring(0, index);
		}
		Log.d("PageRecyclerViewAdapter", "adapter, onBindViewHolder position=" + position + ",layoutmod=" + GalleryPageRecyclerViewActivity.getDefaultMode() + "item height=" + holder.itemView.getHeight() + "base=" + _relativePath);

		((ItemViewHolder) holder).nameView.setText(_relativePath);
        ((ItemViewHolder) holder).nameView.setFocusable(true);
        ((ItemViewHolder) holder).thumbnail.setContentDescription(_relativePath);
        imageLoader.displayImage(_filePath,  ((ItemViewHolder) holder).thumbnail, this.displayOptions);
        holder.itemView.setTag(Integer.valueOf(position));

		// Without a selection listener no click handlers are attached, which lets
		// PageItemClickListener call the listener without a null check.
		if (selectionListener != null) {
			((ItemViewHolder) holder).thumbnail.setOnClickListener(new PageItemClickListener(this, holder, position));
			((ItemViewHolder) holder).thumbnail.setOnLongClickListener(new ItemLongClickListener(this, holder, position));
			((ItemViewHolder) holder).checkBox.setOnClickListener(new ItemClickListener(this, position, holder));
		}

		// Only in activity mode 2 is the checkbox shown and checked from selectedPositions. In
		// other modes it is cleared and hidden but keeps its space, since INVISIBLE is used rather
		// than GONE.
		if (((GalleryPageRecyclerViewActivity) context).getMode() == 2) {
			((ItemViewHolder) holder).checkBox.setVisibility(View.VISIBLE);
			if (selectedPositions != null) {
				((ItemViewHolder) holder).checkBox.setChecked(selectedPositions
						.contains(new Integer(position)));
			} else {
                ((ItemViewHolder) holder).checkBox.setChecked(false);
			}
		} else {
            ((ItemViewHolder) holder).checkBox.setChecked(false);
            ((ItemViewHolder) holder).checkBox.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public int getItemCount() {
		// Re-reads the size on every call, so items added to the shared imageUris list are counted
		// without rebuilding the adapter; rows still redraw only on a notify call.
		itemCount = imageUris.size();
		Log.d("PageRecyclerViewAdapter", "asmith getItemCount = " + itemCount );
		return imageUris.size();
	}


	/**
	 * Returns the live list, so changes a caller makes also change the adapter's selection.
	 */
	public ArrayList getSelectedUris() {
		return selectedUris;
	}

	public List getSelectedPositions() {
		return selectedPositions;
	}

	/**
	 * Clears only the positions. If clearSelectedUris is not called as well, the path checks used
	 * when toggling and the position checks used for checkboxes disagree.
	 */
	public void clearSelectedPositions() {
		selectedPositions.clear();
	}

	public void clearSelectedUris() {
		selectedUris.clear();
	}

	/**
	 * Selects every item.
	 */
	public void checkAllItems() {
		// Each setItemSelected call triggers notifyDataSetChanged, so n items cause n full
		// refreshes, and the count is reported for each newly added item.
		for (int i = 0; i < imageUris.size(); i++) {
			setItemSelected(i, true);
		}
	}

	/**
	 * Clears the whole selection, paths and positions.
	 */
	public void uncheckAll() {
		// Neither refreshes the list nor reports the count, and lastSelectedCount keeps its old
		// value. With 3 selected, clearing and then selecting 3 again reports nothing, because 3
		// equals the last count reported.
		selectedUris.clear();
		selectedPositions.clear();
	}

	private void notifySelectionChanged() {
		// Reports only when the count differs from the last one reported. Selecting a fourth item
		// after 3 reports 4; re-selecting an item already held leaves the count unchanged and
		// reports nothing.
		if (lastSelectedCount != this.selectedUris.size()) {
			lastSelectedCount = this.selectedUris.size();

			if (selectionListener != null) {
				selectionListener.onPositionChanged(lastSelectedCount);
			}
		}
	}

	public final void setItemSelected(int position, boolean selected) {
		// The path, not the position, decides whether the item is already selected.
		String _filePath = ((String) this.imageUris.get(position)).substring("file://".length());
		if (selected){
			if(!selectedUris.contains(_filePath)){
				selectedUris.add(_filePath);
				selectedPositions.add(Integer.valueOf(position));
			}
		}else if (selectedUris.contains(_filePath)) {
            selectedUris.remove(_filePath);
            selectedPositions.remove(new Integer(position));
		}
	

		// Runs even when nothing changed, refreshing every row.
		notifyDataSetChanged();
		notifySelectionChanged();
	}

	/**
	 * Selects the items strictly between anchor and oldPosition, plus oldPosition itself, and
	 * deselects from newPosition up to that span and past it up to pos; -1 in either skips that
	 * clear. For anchor 5, oldPosition 2, newPosition 0 and pos 7: 2 to 4 are selected, 0 and 1
	 * deselected, 6 and 7 deselected, and 5 is left as it is.
	 */
	public final void selectRange(int anchor, int oldPosition, int newPosition, int pos) {
		int selected;

		// When anchor equals oldPosition the span is empty, so only the clear runs: newPosition
		// through pos except anchor, and only if newPosition is not -1.
		if (anchor == oldPosition) {
			for(selected = newPosition; newPosition > -1 && selected <= pos; ++selected) {
				if (selected != anchor) {
                    setItemSelected(selected, false);
				}
			}

			notifySelectionChanged();
		} else {
			if (oldPosition < anchor) {
				for(selected = oldPosition; selected < anchor; ++selected) {
                    setItemSelected(selected, true);
				}

				if (newPosition > -1 && newPosition < oldPosition) {
					for(selected = newPosition; selected < oldPosition; ++selected) {
						if (selected != anchor) {
                            setItemSelected(selected, false);
						}
					}
				}

				if (pos > -1) {
					for(selected = anchor + 1; selected <= pos; ++selected) {
                        setItemSelected(selected, false);
					}
				}
			} else {
				// For anchor 2, oldPosition 5, newPosition 0 and pos 7: 3 to 5 are selected, 6 and
				// 7 deselected because pos is past oldPosition, and 0 and 1 deselected.
				for(selected = anchor + 1; selected <= oldPosition; ++selected) {
                    setItemSelected(selected, true);
				}

				if (pos > -1 && pos > oldPosition) {
					for(selected = oldPosition + 1; selected <= pos; ++selected) {
						if (selected != anchor) {
                            setItemSelected(selected, false);
						}
					}
				}

				if (newPosition > -1) {
					for(selected = newPosition; selected < anchor; ++selected) {
                        setItemSelected(selected, false);
					}
				}
			}

			notifySelectionChanged();
		}
	}

}
