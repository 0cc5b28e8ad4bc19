package com.evvedor.rates.adapter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;

/** The star row's rule: setting a rate of n selects n stars, and the listener hears n. */
@RunWith(RobolectricTestRunner.class)
public class RatingAdapterTest {
    @Test
    public void aRateOfThreeSelectsThreeStars() {
        RatingAdapter adapter = new RatingAdapter();
        int[] heard = {-1};
        adapter.setOnRatingChangeListener(rating -> {
            heard[0] = rating;
            return Unit.INSTANCE;
        });
        adapter.setRate(3);
        assertEquals(3, adapter.getRating());
        assertEquals(3, heard[0]);
    }
}
