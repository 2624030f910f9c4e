/*
 * LiveData observer that hands every emitted value to a lambda.
 */
package app.search.ui

import androidx.lifecycle.Observer

class CallbackObserver(val function: (Any?) -> kotlin.Unit):Observer<Any?>
{
    override fun onChanged(t:Any?)
    {
        function(t)
    }

}
