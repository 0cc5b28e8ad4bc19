// Fragment, not a class: stays out of the build. AiToolsAdapter mode 0 (trending tiles) bound its tile's
// click to an AiToolClickListener built on this adapter; the tree's AiToolClickListener is the result
// screen's tool strip on MultiViewTypeAdapter (type 4), and no listener on AiToolsAdapter exists. In
// onBindViewHolder, case 0,
// after titleView.setVisibility(8):
                    // The listener captures the position at bind time.
                    aiToolViewHolder.container.setOnClickListener(new AiToolClickListener(this, position));
