package app.main

class ConstantFalseSupplier(supplier: () -> Boolean) : h.u.c0.c_2.b {
    /**
     * The supplier argument is ignored; the result is always false.
     */
    override fun a(): Boolean {
        return false
    }
}
