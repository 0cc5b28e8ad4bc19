// Fragment of app/ui/adapter/MultiViewTypeAdapter.java (not a class): type 7, the shadow colour
// swatches, which nothing in the tree constructs (its holder app.adapters.ColorViewHolder needs the
// missing app.editor.fragments.ColorPickerFragment and waits beside it in src/pending/java). Moved
// out unchanged; its imports were app.adapters.ColorItem, app.adapters.ColorViewHolder.

    // onBindViewHolder
            case 7:
                {
                    // The holder made by the type-7 branch of onCreateViewHolder is cast back
                    // here, so each row of this type must have been created by that branch.
                    ColorViewHolder holder = (ColorViewHolder) viewHolder;
                    int selected = this.selectedPosition;
                    Context context = (Context) this.owner;
                    // Only the row at selectedPosition shows its selection ring and takes the
                    // first border colour; every other row hides the ring (8 is gone) and takes
                    // the second colour.
                    if (selected == i) {
                        holder.selectionRing.setVisibility(0);
                        int color = context.getResources().getColor(2131100649);
                        holder.rightCorner.setBorderColor(color);
                    } else {
                        holder.selectionRing.setVisibility(8);
                        int color = context.getResources().getColor(2131100644);
                        holder.rightCorner.setBorderColor(color);
                    }
                    holder.rightCorner.setVisibility(0);
                    holder.topCorner.setVisibility(8);
                    // Position and list index are the same here, so i must be a valid index into
                    // itemList, which is read as an ArrayList of ColorItem.
                    ColorItem colorItem = (ColorItem) ((ArrayList) itemList).get(i);
                    View box = holder.box;
                    ImageView box1 = holder.box1;
                    RoundedFrameLayout rightCorner = holder.rightCorner;
                    // Position 0 hides the swatch, its image and the box, undoing the rightCorner
                    // shown above. Positions 51 and 76 paint the swatch and also show the box.
                    // Every other position paints the swatch and keeps the box gone.
                    if (i == 0) {
                        rightCorner.setVisibility(8);
                        box1.setVisibility(8);
                        box.setVisibility(8);
                    } else if (i != 51 && i != 76) {
                        box.setVisibility(8);
                        rightCorner.setVisibility(0);
                        rightCorner.setClippedBackgroundColor(colorItem.color);
                        box1.setImageResource(0);
                    } else {
                        rightCorner.setClippedBackgroundColor(colorItem.color);
                        box1.setImageResource(0);
                        box.setVisibility(0);
                        rightCorner.setVisibility(0);
                    }
                    return;
                }

    // onCreateViewHolder
            case 7:
                /**
                 * This adapter and the inflated row go to the holder, which the bind branch above
                 * casts back.
                 */
                return new ColorViewHolder(this, InflaterUtil.inflate(viewGroup, 2131558837, viewGroup, false));
