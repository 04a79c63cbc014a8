/*
 * Shows a searchable list of ItemAlim entries loaded through DBHelper, and opens BookReadingAC at
 * an entry's page when it is tapped. onViewCreated wires up the back button and the search box,
 * then alamLoading fetches every entry and attaches a new adapter. The fragment's allAlam holds
 * the full list, and the inner adapter's allAlamFiltered holds the rows on screen. Each query runs
 * a Filter that rebuilds allAlamFiltered from allAlam and refreshes the RecyclerView.
 */
package iq.alkafeel.tabaqatalamalshia

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SearchView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import iq.alkafeel.tabaqatalamalshia.utils.DBHelper
import iq.alkafeel.tabaqatalamalshia.utils.ItemAlim
import iq.alkafeel.tabaqatalamalshia.utils.bookListFragment
import iq.alkafeel.tabaqatalamalshia.utils.toArabicNumbers

/**
 * These argument keys are written by newInstance and read back in onCreate.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [AlamIndexFR.newInstance] factory method to
 * create an instance of this fragment.
 */
class AlamIndexFR : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    private lateinit var alamRV:RecyclerView
    private lateinit var alamSearchView:SearchView
    /**
     * The full, unfiltered list. Both alamLoading and the adapter's addData replace it.
     */
    var allAlam = ArrayList<ItemAlim>()
    /**
     * alamLoading replaces this first adapter. The search listener reads this property on every
     * query, so it always reaches the adapter that is currently attached.
     */
    private var adapter = AlamListAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_alam_index_f_r, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Publishes this fragment through the shared bookListFragment variable.
        bookListFragment = this
        alamRV = requireView().findViewById(R.id.alam_list_rv)
        alamSearchView = requireView().findViewById(R.id.alam_searchView)
        requireView().findViewById<ImageButton>(R.id.alam_back_btn).setOnClickListener {
            // On API 33 and above, back goes through the OnBackPressedDispatcher. Older versions
            // call the deprecated onBackPressed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }else{
                requireActivity().onBackPressed()
            }

        }

        // Both submitting and every text change re-run the filter. Returning false leaves the
        // SearchView's default handling in place.
        alamSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                adapter.filter.filter(query)
                return false
            }
            override fun onQueryTextChange(newText: String?):Boolean {

                adapter.filter.filter(newText)
                return false
            }
        })
        alamLoading()
    }

    private fun alamLoading() {
        allAlam = DBHelper(requireContext()).getAllAlam()
        alamRV.layoutManager = LinearLayoutManager(requireContext())
        adapter = AlamListAdapter()
        adapter.addData(allAlam)
        alamRV.adapter = adapter
    }

    inner class AlamListAdapter : RecyclerView.Adapter<AlamListAdapter.ViewHolder>(), Filterable {
        var allAlamFiltered = ArrayList<ItemAlim>()
        /**
         * allAlamFiltered is set to the same list object as allAlam, not a copy, so all entries
         * show until the first filter runs.
         */
        fun addData(list:ArrayList<ItemAlim>){
            allAlam = list
            allAlamFiltered = allAlam
            notifyDataSetChanged()
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_list,
                parent,
                false
            )
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Skips binding for any position past the end of the filtered list.
            if(position < allAlamFiltered.size)
            {
                holder.alimName.text = allAlamFiltered[position].alimName
                holder.alimName.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_xxx_small))
                // For example, part 3 and page 45 give " 3 : 45 ", and toArabicNumbers then
                // converts the digits.
                val partText = " " + allAlamFiltered[position].alimPart + " : " + allAlamFiltered[position].alimPage + " "
                holder.partIndex.text = partText.toArabicNumbers()
            }
        }

        override fun getItemCount(): Int {
            return allAlamFiltered.size
        }
        inner class ViewHolder(view:View): RecyclerView.ViewHolder(view) {
            val alimName: TextView = itemView.findViewById(R.id.item_text)
            val bookIcon: ImageView = itemView.findViewById(R.id.item_icon)
            val partIndex: TextView = itemView.findViewById(R.id.item_number)
            init {
                bookIcon.visibility = View.GONE
                itemView.setOnClickListener {
                    // layoutPosition indexes the filtered list, which is the list on screen when
                    // the row is tapped.
                    val book = allAlamFiltered[layoutPosition]
                    // The part and page are each lowered by one for the lookup: part 2, page 10 is
                    // queried as (1, 9). bookIndex still passes the original part number.
                    val pageIndex = DBHelper(requireContext()).getPageIndexByPageNumber(book.alimPart - 1, book.alimPage - 1)
                    detailing(book.alimPart.toString(), pageIndex .toString(), 0, book.alimName)
                }
            }
        }
        private fun detailing(bookIndex: String, pageIndex:String, type:Int,
                              alimName: String){
            val intent = Intent(requireContext(), BookReadingAC::class.java)
            intent.putExtra("bookIndex", bookIndex.toInt())
            intent.putExtra("pageIndex", pageIndex.toInt())
            intent.putExtra("type", type)
            intent.putExtra("alimName", alimName)
            // Entries opened from this list always send type 0 and isNote true.
            intent.putExtra("isNote", true)
            startActivity(intent)
        }
        override fun getFilter(): Filter {
            // Each call logs and returns a new Filter object.
            Log.e(TAG, "FILTERRRING")
            return object :Filter(){
                override fun performFiltering(constraint: CharSequence?): FilterResults {
                    val textString = constraint?.toString() ?: ""
                    // A null or empty query restores the whole list. The result is allAlam itself.
                    val filteredList = if(textString.isEmpty()){
                        allAlam
                    }else{
                        val currentList = ArrayList<ItemAlim>()
                        allAlam.forEach {
                            // Alef variants become a plain alef in both the name and the query, so
                            // "أحمد" and "إحمد" both match "احمد". The brackets also contain "|",
                            // so that character is replaced too. The name must contain the
                            // normalized query as a substring.
                            val normalizedText = Regex("([أ|ا|إ|آ])").replace(it.alimName, "ا")
                            // constraint is non-null here, because a null query gives an empty
                            // textString and takes the first branch.
                            if (normalizedText.contains(Regex("([أ|ا|إ|آ])").replace(constraint!!,"ا")))
                                currentList.add(it)
                        }
                        currentList

                    }
                    val filteredResult = FilterResults()
                    // Android runs performFiltering on a worker thread and publishResults on the
                    // UI thread, where the adapter's list is swapped.
                    filteredResult.values = filteredList
                    return filteredResult
                }

                override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                    // If the results are null, the list is emptied. Otherwise they are cast back
                    // to the list built in performFiltering.
                    allAlamFiltered = if (results?.values == null) ArrayList<ItemAlim>() else results.values as ArrayList<ItemAlim>
                    notifyDataSetChanged()

                }

            }
        }

        /**
         * Every row uses the same item_list layout.
         */
        override fun getItemViewType(position: Int): Int {
            return 0
        }

    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment AlamIndexFR.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            AlamIndexFR().apply {
                // The two strings travel in the arguments bundle, so onCreate can read them back
                // under ARG_PARAM1 and ARG_PARAM2.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
