/* Stand-in for the billing SDK's native library megjb, which can't be had here: it holds no code; CmgameApplication only needs it to load. */
