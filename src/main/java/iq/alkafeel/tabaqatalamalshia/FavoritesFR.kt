/*
 * Lists the user's saved favourites or notes from the shared allFavouritesArr and allNotesArr
 * lists in one RecyclerView, and two buttons switch between the lists. favType records which list
 * is shown. Each switch sets it and installs a fresh FavouriteListAdapter, whose item count,
 * binding and click handling all branch on that field. Tapping a row opens BookReadingAC with the
 * row's book index, page index and book type. The fragment also stores itself in the shared
 * bookListFragment variable when its view is created.
 */
package iq.alkafeel.tabaqatalamalshia

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import iq.alkafeel.tabaqatalamalshia.utils.DBHelper
import iq.alkafeel.tabaqatalamalshia.utils.allFavouritesArr
import iq.alkafeel.tabaqatalamalshia.utils.allNotesArr
import iq.alkafeel.tabaqatalamalshia.utils.bookListFragment
import iq.alkafeel.tabaqatalamalshia.utils.toArabicNumbers

/**
 * Bundle keys written by newInstance and read back in onCreate.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [FavoritesFR.newInstance] factory method to
 * create an instance of this fragment.
 */
class FavoritesFR : Fragment() {

    /**
     * Filled from the arguments bundle in onCreate; each stays null when the fragment has no
     * arguments.
     */
    private var param1: String? = null
    private var param2: String? = null

    /**
     * 0 shows favourites and 1 shows notes. It is set before each new adapter, so that adapter's
     * first getItemCount already uses the right list.
     */
    private var favType = 0

    private lateinit var favouriteButton: Button
    private lateinit var notesButton: Button
    private lateinit var favouriteRV : RecyclerView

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
        return inflater.inflate(R.layout.fragment_favorites_f_r, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The back button hands off to the activity's back handling instead of finishing anything
        // itself.
        requireView().findViewById<ImageButton>(R.id.fav_back_btn)
            .setOnClickListener { requireActivity().onBackPressed() }
        // Stores this fragment in a shared variable from utils; it is replaced each time the view
        // is created.
        bookListFragment = this@FavoritesFR

        favouriteButton = requireView().findViewById(R.id.fav_fav_btn)
        notesButton = requireView().findViewById(R.id.fav_note_btn)
        favouriteRV = requireView().findViewById(R.id.fav_rv)

        // Each button highlights itself with the main rounded background and clears the other's
        // background (resource 0 removes it) before reloading the list.
        favouriteButton.setOnClickListener {
            it.setBackgroundResource(R.drawable.rect_less_cornered_main)
            notesButton.setBackgroundResource(0)
            favLoading()
        }
        notesButton.setOnClickListener {
            it.setBackgroundResource(R.drawable.rect_less_cornered_main)
            favouriteButton.setBackgroundResource(0)
            notesLoading()
        }

        // favType 0 and the favourites list stay in effect until a button is tapped.
        favLoading() // Default value
    }

    private fun favLoading(){
        favType = 0
        // A new layout manager and adapter replace the old ones, so the list is rebuilt with the
        // count for the current favType.
        favouriteRV.layoutManager = LinearLayoutManager(requireContext())
        favouriteRV.adapter = FavouriteListAdapter()
    }

    private fun notesLoading(){
        favType = 1
        favouriteRV.layoutManager = LinearLayoutManager(requireContext())
        favouriteRV.adapter = FavouriteListAdapter()
    }

    inner class FavouriteListAdapter: RecyclerView.Adapter<FavouriteListAdapter.ViewHolder>(){

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view: View =
                LayoutInflater.from(parent.context).inflate(R.layout.item_list, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (favType == 0){
                // Stored page indices are 0-based strings shown 1-based: pageIndex "4" shows 5,
                // passed through toArabicNumbers.
                val page = (allFavouritesArr[position].pageIndex.toInt() + 1)
                holder.bookName.text = allFavouritesArr[position].bookTitle
                holder.bookPage.text = page.toString().toArabicNumbers()
                // bookType "0" picks the document icon, "1" the PDF icon, and any other value the
                // script icon; the notes branch uses the same mapping.
                when(allFavouritesArr[position].bookType){
                    "0" -> holder.bookIcon.setImageResource(R.drawable.ic_doc_icon)
                    "1" -> holder.bookIcon.setImageResource(R.drawable.ic_pdf_icon)
                    else -> holder.bookIcon.setImageResource(R.drawable.ic_script_icon)
                }
            }
            else{
                // Notes show a page name looked up by book and page index, and a new DBHelper is
                // created on each bind. A note's bookIndex is the 1-based part, as the reader
                // saves it, while the lookup takes the 0-based one.
                val pagename = DBHelper(requireContext()).getPageNumberByPageIndex(
                    allNotesArr[position].bookIndex.toInt() - 1,
                    allNotesArr[position].pageIndex.toInt())
                // The label has the form "part : page", so bookIndex "2" with page name X gives
                // "2 : X".
                val page = "${allNotesArr[position].bookIndex} : $pagename"
                holder.bookName.text = allNotesArr[position].noteTitle
                holder.bookPage.text = page.toArabicNumbers()
                when(allNotesArr[position].bookType){
                    "0" -> holder.bookIcon.setImageResource(R.drawable.ic_doc_icon)
                    "1" -> holder.bookIcon.setImageResource(R.drawable.ic_pdf_icon)
                    else -> holder.bookIcon.setImageResource(R.drawable.ic_script_icon)
                }
            }
        }

        /**
         * Opens BookReadingAC at the given book and page. Both strings must parse as integers, or
         * toInt throws NumberFormatException. isNote is set to true for rows from either list.
         */
        private fun detailing(bookIndex: String, pageIndex: String, type: Int){

            val intent = Intent(requireContext(), BookReadingAC::class.java)
            intent.putExtra("bookIndex", bookIndex.toInt())
            intent.putExtra("pageIndex", pageIndex.toInt())
            intent.putExtra("type", type)
            intent.putExtra("isNote", true)
            startActivity(intent)

        }

        override fun getItemViewType(position: Int): Int = 0

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val bookName: TextView = itemView.findViewById(R.id.item_text)
            val bookIcon: ImageView = itemView.findViewById(R.id.item_icon)
            val bookPage: TextView = itemView.findViewById(R.id.item_number)
            init {
                // The listener reads favType and layoutPosition at tap time, so it indexes the
                // list now shown, at the row's current place.
                itemView.setOnClickListener {
                    if (favType == 0){
                        // Favourite and note rows pass the same three fields, with bookType
                        // converted to an Int for the type extra.
                        detailing(
                            allFavouritesArr[this.layoutPosition].bookIndex,
                            allFavouritesArr[this.layoutPosition].pageIndex,
                            allFavouritesArr[this.layoutPosition].bookType.toInt())
                    }
                    else{
                        detailing(
                            allNotesArr[this.layoutPosition].bookIndex,
                            allNotesArr[this.layoutPosition].pageIndex,
                            allNotesArr[this.layoutPosition].bookType.toInt())
                    }
                }
            }

        }

        /**
         * Follows favType, so the count always matches the list onBindViewHolder reads.
         */
        override fun getItemCount(): Int = if(favType==0) allFavouritesArr.size else allNotesArr.size

    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment FavoritesFR.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            FavoritesFR().apply {
                // The arguments are set on the new instance before it is returned, so onCreate can
                // read both values.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
