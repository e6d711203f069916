/*
 * Holds twelve static lists of drawable resource IDs, one per kind of face or costume sticker,
 * such as lips, eyes, hats, hair, masks and ties. The lists are filled by an instance initializer,
 * not a static one, so they stay empty until some code constructs a CollageAssets. Each entry's
 * index is its place in the order of the add calls below.
 */
package com.daltalin.photocollage.support;

import com.daltalin.photocollage.R;

import java.util.ArrayList;

/**
 * The block runs on every construction, so each new instance appends the full set of IDs again to
 * the same shared lists.
 */
public class CollageAssets
{
    /**
     * The lists are raw ArrayLists, so readers get Object and must cast each entry to Integer to
     * use it as a drawable ID.
     */
    public static final ArrayList facialHair = new ArrayList();
    public static final ArrayList ears = new ArrayList();
    public static final ArrayList eyes = new ArrayList();
    public static final ArrayList goggles = new ArrayList();
    public static final ArrayList hats = new ArrayList();
    public static final ArrayList lips = new ArrayList();
    public static final ArrayList noses = new ArrayList();
    public static final ArrayList ties = new ArrayList();
    public static final ArrayList hair = new ArrayList();
    public static final ArrayList cigars = new ArrayList();
    public static final ArrayList masks = new ArrayList();
    /**
     * final fixes only the list references; the contents can still be changed by any caller.
     */
    public static final ArrayList horrors = new ArrayList();
    {
        // Holds 17 lip images, with lips_1 at index 0 and lips_17 at index 16.
        lips.add(R.drawable.lips_1);
        lips.add(R.drawable.lips_2);
        lips.add(R.drawable.lips_3);
        lips.add(R.drawable.lips_4);
        lips.add(R.drawable.lips_5);
        lips.add(R.drawable.lips_6);
        lips.add(R.drawable.lips_7);
        lips.add(R.drawable.lips_8);
        lips.add(R.drawable.lips_9);
        lips.add(R.drawable.lips_10);
        lips.add(R.drawable.lips_11);
        lips.add(R.drawable.lips_12);
        lips.add(R.drawable.lips_13);
        lips.add(R.drawable.lips_14);
        lips.add(R.drawable.lips_15);
        lips.add(R.drawable.lips_16);
        lips.add(R.drawable.lips_17);

        // Holds 23 eye images, so valid indices run from 0 to 22.
        eyes.add(R.drawable.eye_1);
        eyes.add(R.drawable.eye_2);
        eyes.add(R.drawable.eye_3);
        eyes.add(R.drawable.eye_4);
        eyes.add(R.drawable.eye_5);
        eyes.add(R.drawable.eye_6);
        eyes.add(R.drawable.eye_7);
        eyes.add(R.drawable.eye_8);
        eyes.add(R.drawable.eye_9);
        eyes.add(R.drawable.eye_10);
        eyes.add(R.drawable.eye_11);
        eyes.add(R.drawable.eye_12);
        eyes.add(R.drawable.eye_13);
        eyes.add(R.drawable.eye_14);
        eyes.add(R.drawable.eye_15);
        eyes.add(R.drawable.eye_16);
        eyes.add(R.drawable.eye_17);
        eyes.add(R.drawable.eye_18);
        eyes.add(R.drawable.eye_19);
        eyes.add(R.drawable.eye_20);
        eyes.add(R.drawable.eye_21);
        eyes.add(R.drawable.eye_22);
        eyes.add(R.drawable.eye_23);

        // Holds 21 hat images, hat_1 through hat_21 in order.
        hats.add(R.drawable.hat_1);
        hats.add(R.drawable.hat_2);
        hats.add(R.drawable.hat_3);
        hats.add(R.drawable.hat_4);
        hats.add(R.drawable.hat_5);
        hats.add(R.drawable.hat_6);
        hats.add(R.drawable.hat_7);
        hats.add(R.drawable.hat_8);
        hats.add(R.drawable.hat_9);
        hats.add(R.drawable.hat_10);
        hats.add(R.drawable.hat_11);
        hats.add(R.drawable.hat_12);
        hats.add(R.drawable.hat_13);
        hats.add(R.drawable.hat_14);
        hats.add(R.drawable.hat_15);
        hats.add(R.drawable.hat_16);
        hats.add(R.drawable.hat_17);
        hats.add(R.drawable.hat_18);
        hats.add(R.drawable.hat_19);
        hats.add(R.drawable.hat_20);
        hats.add(R.drawable.hat_21);

        // facialHair mixes two kinds: the four beards take indices 0 to 3.
        facialHair.add(R.drawable.beard_1);
        facialHair.add(R.drawable.beard_2);
        facialHair.add(R.drawable.beard_3);
        facialHair.add(R.drawable.beard_4);
        // The sixteen moustaches follow the beards, so moustache_1 is at index 4 and moustache_16
        // at index 19, for 20 entries in all.
        facialHair.add(R.drawable.moustache_1);
        facialHair.add(R.drawable.moustache_2);
        facialHair.add(R.drawable.moustache_3);
        facialHair.add(R.drawable.moustache_4);
        facialHair.add(R.drawable.moustache_5);
        facialHair.add(R.drawable.moustache_6);
        facialHair.add(R.drawable.moustache_7);
        facialHair.add(R.drawable.moustache_8);
        facialHair.add(R.drawable.moustache_9);
        facialHair.add(R.drawable.moustache_10);
        facialHair.add(R.drawable.moustache_11);
        facialHair.add(R.drawable.moustache_12);
        facialHair.add(R.drawable.moustache_13);
        facialHair.add(R.drawable.moustache_14);
        facialHair.add(R.drawable.moustache_15);
        facialHair.add(R.drawable.moustache_16);

        // Holds 16 goggle images, goggle_1 at index 0.
        goggles.add(R.drawable.goggle_1);
        goggles.add(R.drawable.goggle_2);
        goggles.add(R.drawable.goggle_3);
        goggles.add(R.drawable.goggle_4);
        goggles.add(R.drawable.goggle_5);
        goggles.add(R.drawable.goggle_6);
        goggles.add(R.drawable.goggle_7);
        goggles.add(R.drawable.goggle_8);
        goggles.add(R.drawable.goggle_9);
        goggles.add(R.drawable.goggle_10);
        goggles.add(R.drawable.goggle_11);
        goggles.add(R.drawable.goggle_12);
        goggles.add(R.drawable.goggle_13);
        goggles.add(R.drawable.goggle_14);
        goggles.add(R.drawable.goggle_15);
        goggles.add(R.drawable.goggle_16);

        // Holds 9 nose images, indices 0 to 8.
        noses.add(R.drawable.nose_1);
        noses.add(R.drawable.nose_2);
        noses.add(R.drawable.nose_3);
        noses.add(R.drawable.nose_4);
        noses.add(R.drawable.nose_5);
        noses.add(R.drawable.nose_6);
        noses.add(R.drawable.nose_7);
        noses.add(R.drawable.nose_8);
        noses.add(R.drawable.nose_9);

        // ears is declared second but filled here; declaration order has no effect on the
        // contents. It holds 5 images.
        ears.add(R.drawable.ear_1);
        ears.add(R.drawable.ear_2);
        ears.add(R.drawable.ear_3);
        ears.add(R.drawable.ear_4);
        ears.add(R.drawable.ear_5);

        // Holds 13 tie images, tie_1 through tie_13.
        ties.add(R.drawable.tie_1);
        ties.add(R.drawable.tie_2);
        ties.add(R.drawable.tie_3);
        ties.add(R.drawable.tie_4);
        ties.add(R.drawable.tie_5);
        ties.add(R.drawable.tie_6);
        ties.add(R.drawable.tie_7);
        ties.add(R.drawable.tie_8);
        ties.add(R.drawable.tie_9);
        ties.add(R.drawable.tie_10);
        ties.add(R.drawable.tie_11);
        ties.add(R.drawable.tie_12);
        ties.add(R.drawable.tie_13);

        // hair is the longest list, with 26 images at indices 0 to 25.
        hair.add(R.drawable.hair_1);
        hair.add(R.drawable.hair_2);
        hair.add(R.drawable.hair_3);
        hair.add(R.drawable.hair_4);
        hair.add(R.drawable.hair_5);
        hair.add(R.drawable.hair_6);
        hair.add(R.drawable.hair_7);
        hair.add(R.drawable.hair_8);
        hair.add(R.drawable.hair_9);
        hair.add(R.drawable.hair_10);
        hair.add(R.drawable.hair_11);
        hair.add(R.drawable.hair_12);
        hair.add(R.drawable.hair_13);
        hair.add(R.drawable.hair_14);
        hair.add(R.drawable.hair_15);
        hair.add(R.drawable.hair_16);
        hair.add(R.drawable.hair_17);
        hair.add(R.drawable.hair_18);
        hair.add(R.drawable.hair_19);
        hair.add(R.drawable.hair_20);
        hair.add(R.drawable.hair_21);
        hair.add(R.drawable.hair_22);
        hair.add(R.drawable.hair_23);
        hair.add(R.drawable.hair_24);
        hair.add(R.drawable.hair_25);
        hair.add(R.drawable.hair_26);


        // Holds 10 mask images, mask_1 at index 0.
        masks.add(R.drawable.mask_1);
        masks.add(R.drawable.mask_2);
        masks.add(R.drawable.mask_3);
        masks.add(R.drawable.mask_4);
        masks.add(R.drawable.mask_5);
        masks.add(R.drawable.mask_6);
        masks.add(R.drawable.mask_7);
        masks.add(R.drawable.mask_8);
        masks.add(R.drawable.mask_9);
        masks.add(R.drawable.mask_10);

        // cigars is the shortest list, with only 3 images, so any index above 2 is out of range.
        cigars.add(R.drawable.cigar_1);
        cigars.add(R.drawable.cigar_2);
        cigars.add(R.drawable.cigar_3);

        // Holds 14 horror images, the last list filled, at indices 0 to 13.
        horrors.add(R.drawable.horror_1);
        horrors.add(R.drawable.horror_2);
        horrors.add(R.drawable.horror_3);
        horrors.add(R.drawable.horror_4);
        horrors.add(R.drawable.horror_5);
        horrors.add(R.drawable.horror_6);
        horrors.add(R.drawable.horror_7);
        horrors.add(R.drawable.horror_8);
        horrors.add(R.drawable.horror_9);
        horrors.add(R.drawable.horror_10);
        horrors.add(R.drawable.horror_11);
        horrors.add(R.drawable.horror_12);
        horrors.add(R.drawable.horror_13);
        horrors.add(R.drawable.horror_14);

    }
}
