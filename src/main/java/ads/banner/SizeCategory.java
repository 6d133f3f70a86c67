package ads.banner;

// Broadly define the screen sizes in categories
enum SizeCategory {
    /**
     * Ordered from smallest to largest screen category.
     */
    XS,
    S,
    M,
    L,
    XL
}
