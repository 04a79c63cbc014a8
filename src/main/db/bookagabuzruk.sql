-- Sample data for the reader: the schema DBHelper reads, with a few pages per part.
-- Written for this project; the build turns it into assets/dbs/bookagabuzruk.db.
CREATE TABLE booksNames (id INTEGER PRIMARY KEY, name TEXT, partNo INTEGER);
CREATE TABLE Names (id INTEGER PRIMARY KEY, part INTEGER, century INTEGER, tarjama TEXT, name TEXT, page INTEGER);
INSERT INTO booksNames VALUES (1, 'part1', 1);
CREATE TABLE part1 (id INTEGER PRIMARY KEY, PageNo TEXT, Content TEXT, FotNote TEXT, Pdf INTEGER);
INSERT INTO part1 VALUES (1, 'أ', '[cen/][boldanwan/]مقدمة الجزء 1[boldanwan][cen]
في هذا الجزء تراجم أعلام القرن ورجال الحديث والفقه.', '', 2);
INSERT INTO part1 VALUES (2, 'ب', '[cen/][boldanwan/]مقدمة الجزء 1[boldanwan][cen]
في هذا الجزء تراجم أعلام القرن ورجال الحديث والفقه.', '', 3);
INSERT INTO part1 VALUES (3, '1', '[boldanwan/]باب الألف[boldanwan]
كان من أهل العلم والفقه[fnote/](1)[fnote]، وروى عن الشيخ الطوسي كتبه[fnote/](2)[fnote].
[sher/]يا طالب العلم لا تبغي به بدلا[sher]
 صورة ', '(1) انظر الذريعة. (2) فهرست الشيخ.', 4);
INSERT INTO Names VALUES (1, 1, 4, 'ترجمة أحمد بن إسماعيل الحلي', 'أحمد بن إسماعيل الحلي', 2);
INSERT INTO part1 VALUES (4, '2', '[boldanwan/]أحمد بن إسماعيل الحلي[boldanwan]
هو أحمد بن إسماعيل الحلي، عالم فاضل في الفقه والأصول، قرأ على الشيخ الجليل أبي جعفر الطوسي[fnote/](1)[fnote].', '(1) رجال النجاشي.', 5);
INSERT INTO part1 VALUES (5, '3', '[cen/]تتمة[cen]
وله إجازة في الحديث، وكتاب في الأدب والتاريخ.', '', 6);
INSERT INTO booksNames VALUES (2, 'part2', 2);
CREATE TABLE part2 (id INTEGER PRIMARY KEY, PageNo TEXT, Content TEXT, FotNote TEXT, Pdf INTEGER);
INSERT INTO part2 VALUES (1, '1', '[boldanwan/]باب الألف[boldanwan]
كان من أهل العلم والفقه[fnote/](1)[fnote]، وروى عن الشيخ الطوسي كتبه[fnote/](2)[fnote].
[sher/]يا طالب العلم لا تبغي به بدلا[sher]
 صورة ', '(1) انظر الذريعة. (2) فهرست الشيخ.', 2);
INSERT INTO Names VALUES (2, 2, 5, 'ترجمة إبراهيم بن علي الكفعمي', 'إبراهيم بن علي الكفعمي', 2);
INSERT INTO part2 VALUES (2, '2', '[boldanwan/]إبراهيم بن علي الكفعمي[boldanwan]
هو إبراهيم بن علي الكفعمي، عالم فاضل في الفقه والأصول، قرأ على الشيخ الجليل أبي جعفر الطوسي[fnote/](1)[fnote].', '(1) رجال النجاشي.', 3);
INSERT INTO part2 VALUES (3, '3', '[cen/]تتمة[cen]
وله إجازة في الحديث، وكتاب في الأدب والتاريخ. وله رسالة في الفقه، وحاشية على كتب الفقه، ومسائل في الفقه.', '', 4);
INSERT INTO booksNames VALUES (3, 'part3', 3);
CREATE TABLE part3 (id INTEGER PRIMARY KEY, PageNo TEXT, Content TEXT, FotNote TEXT, Pdf INTEGER);
INSERT INTO part3 VALUES (1, '1', '[boldanwan/]باب الألف[boldanwan]
كان من أهل العلم والفقه[fnote/](1)[fnote]، وروى عن الشيخ الطوسي كتبه[fnote/](2)[fnote].
[sher/]يا طالب العلم لا تبغي به بدلا[sher]
 صورة ', '(1) انظر الذريعة. (2) فهرست الشيخ.', 2);
INSERT INTO Names VALUES (3, 3, 6, 'ترجمة آقا محمد باقر', 'آقا محمد باقر', 2);
INSERT INTO part3 VALUES (2, '2', '[boldanwan/]آقا محمد باقر[boldanwan]
هو آقا محمد باقر، عالم فاضل في الفقه والأصول، قرأ على الشيخ الجليل أبي جعفر الطوسي[fnote/](1)[fnote].', '(1) رجال النجاشي.', 3);
INSERT INTO part3 VALUES (3, '3', '[cen/]تتمة[cen]
وله إجازة في الحديث، وكتاب في الأدب والتاريخ.', '', 4);
INSERT INTO booksNames VALUES (4, 'part4', 4);
CREATE TABLE part4 (id INTEGER PRIMARY KEY, PageNo TEXT, Content TEXT, FotNote TEXT, Pdf INTEGER);
INSERT INTO part4 VALUES (1, '1', '[boldanwan/]باب الألف[boldanwan]
كان من أهل العلم والفقه[fnote/](1)[fnote]، وروى عن الشيخ الطوسي كتبه[fnote/](2)[fnote].
[sher/]يا طالب العلم لا تبغي به بدلا[sher]
 صورة ', '(1) انظر الذريعة. (2) فهرست الشيخ.', 2);
INSERT INTO Names VALUES (4, 4, 7, 'ترجمة علي بن يوسف النيلي', 'علي بن يوسف النيلي', 2);
INSERT INTO part4 VALUES (2, '2', '[boldanwan/]علي بن يوسف النيلي[boldanwan]
هو علي بن يوسف النيلي، عالم فاضل في الفقه والأصول، قرأ على الشيخ الجليل أبي جعفر الطوسي[fnote/](1)[fnote].', '(1) رجال النجاشي.', 3);
INSERT INTO part4 VALUES (3, '3', '[cen/]تتمة[cen]
وله إجازة في الحديث، وكتاب في الأدب والتاريخ.', '', 4);
INSERT INTO booksNames VALUES (5, 'part5', 5);
CREATE TABLE part5 (id INTEGER PRIMARY KEY, PageNo TEXT, Content TEXT, FotNote TEXT, Pdf INTEGER);
INSERT INTO part5 VALUES (1, '1', '[boldanwan/]باب الألف[boldanwan]
كان من أهل العلم والفقه[fnote/](1)[fnote]، وروى عن الشيخ الطوسي كتبه[fnote/](2)[fnote].
[sher/]يا طالب العلم لا تبغي به بدلا[sher]
 صورة ', '(1) انظر الذريعة. (2) فهرست الشيخ.', 2);
INSERT INTO Names VALUES (5, 5, 8, 'ترجمة حسن بن سليمان العاملي', 'حسن بن سليمان العاملي', 2);
INSERT INTO part5 VALUES (2, '2', '[boldanwan/]حسن بن سليمان العاملي[boldanwan]
هو حسن بن سليمان العاملي، عالم فاضل في الفقه والأصول، قرأ على الشيخ الجليل أبي جعفر الطوسي[fnote/](1)[fnote].', '(1) رجال النجاشي.', 3);
INSERT INTO part5 VALUES (3, '3', '[cen/]تتمة[cen]
وله إجازة في الحديث، وكتاب في الأدب والتاريخ.', '', 4);
INSERT INTO booksNames VALUES (6, 'part6', 6);
CREATE TABLE part6 (id INTEGER PRIMARY KEY, PageNo TEXT, Content TEXT, FotNote TEXT, Pdf INTEGER);
INSERT INTO part6 VALUES (1, '1', '[boldanwan/]باب الألف[boldanwan]
كان من أهل العلم والفقه[fnote/](1)[fnote]، وروى عن الشيخ الطوسي كتبه[fnote/](2)[fnote].
[sher/]يا طالب العلم لا تبغي به بدلا[sher]
 صورة ', '(1) انظر الذريعة. (2) فهرست الشيخ.', 2);
INSERT INTO Names VALUES (6, 6, 9, 'ترجمة محمد بن مكي الجزيني', 'محمد بن مكي الجزيني', 2);
INSERT INTO part6 VALUES (2, '2', '[boldanwan/]محمد بن مكي الجزيني[boldanwan]
هو محمد بن مكي الجزيني، عالم فاضل في الفقه والأصول، قرأ على الشيخ الجليل أبي جعفر الطوسي[fnote/](1)[fnote].', '(1) رجال النجاشي.', 3);
INSERT INTO part6 VALUES (3, '3', '[cen/]تتمة[cen]
وله إجازة في الحديث، وكتاب في الأدب والتاريخ.', '', 4);
INSERT INTO booksNames VALUES (7, 'part7', 7);
CREATE TABLE part7 (id INTEGER PRIMARY KEY, PageNo TEXT, Content TEXT, FotNote TEXT, Pdf INTEGER);
INSERT INTO part7 VALUES (1, '1', '[boldanwan/]باب الألف[boldanwan]
كان من أهل العلم والفقه[fnote/](1)[fnote]، وروى عن الشيخ الطوسي كتبه[fnote/](2)[fnote].
[sher/]يا طالب العلم لا تبغي به بدلا[sher]
 صورة ', '(1) انظر الذريعة. (2) فهرست الشيخ.', 2);
INSERT INTO Names VALUES (7, 7, 10, 'ترجمة جعفر بن حسين الطبري', 'جعفر بن حسين الطبري', 2);
INSERT INTO part7 VALUES (2, '2', '[boldanwan/]جعفر بن حسين الطبري[boldanwan]
هو جعفر بن حسين الطبري، عالم فاضل في الفقه والأصول، قرأ على الشيخ الجليل أبي جعفر الطوسي[fnote/](1)[fnote].', '(1) رجال النجاشي.', 3);
INSERT INTO part7 VALUES (3, '3', '[cen/]تتمة[cen]
وله إجازة في الحديث، وكتاب في الأدب والتاريخ.', '', 4);
INSERT INTO booksNames VALUES (8, 'part8', 8);
CREATE TABLE part8 (id INTEGER PRIMARY KEY, PageNo TEXT, Content TEXT, FotNote TEXT, Pdf INTEGER);
INSERT INTO part8 VALUES (1, '1', '[boldanwan/]باب الألف[boldanwan]
كان من أهل العلم والفقه[fnote/](1)[fnote]، وروى عن الشيخ الطوسي كتبه[fnote/](2)[fnote].
[sher/]يا طالب العلم لا تبغي به بدلا[sher]
 صورة ', '(1) انظر الذريعة. (2) فهرست الشيخ.', 2);
INSERT INTO Names VALUES (8, 8, 11, 'ترجمة يوسف بن أحمد البحراني', 'يوسف بن أحمد البحراني', 2);
INSERT INTO part8 VALUES (2, '2', '[boldanwan/]يوسف بن أحمد البحراني[boldanwan]
هو يوسف بن أحمد البحراني، عالم فاضل في الفقه والأصول، قرأ على الشيخ الجليل أبي جعفر الطوسي[fnote/](1)[fnote].', '(1) رجال النجاشي.', 3);
INSERT INTO part8 VALUES (3, '3', '[cen/]تتمة[cen]
وله إجازة في الحديث، وكتاب في الأدب والتاريخ.', '', 4);
INSERT INTO booksNames VALUES (9, 'part9', 9);
CREATE TABLE part9 (id INTEGER PRIMARY KEY, PageNo TEXT, Content TEXT, FotNote TEXT, Pdf INTEGER);
INSERT INTO part9 VALUES (1, '1', '[boldanwan/]باب الألف[boldanwan]
كان من أهل العلم والفقه[fnote/](1)[fnote]، وروى عن الشيخ الطوسي كتبه[fnote/](2)[fnote].
[sher/]يا طالب العلم لا تبغي به بدلا[sher]
 صورة ', '(1) انظر الذريعة. (2) فهرست الشيخ.', 2);
INSERT INTO Names VALUES (9, 9, 12, 'ترجمة عبد الله بن صالح السماهيجي', 'عبد الله بن صالح السماهيجي', 2);
INSERT INTO part9 VALUES (2, '2', '[boldanwan/]عبد الله بن صالح السماهيجي[boldanwan]
هو عبد الله بن صالح السماهيجي، عالم فاضل في الفقه والأصول، قرأ على الشيخ الجليل أبي جعفر الطوسي[fnote/](1)[fnote].', '(1) رجال النجاشي.', 3);
INSERT INTO part9 VALUES (3, '3', '[cen/]تتمة[cen]
وله إجازة في الحديث، وكتاب في الأدب والتاريخ.', '', 4);
INSERT INTO booksNames VALUES (10, 'part10', 10);
CREATE TABLE part10 (id INTEGER PRIMARY KEY, PageNo TEXT, Content TEXT, FotNote TEXT, Pdf INTEGER);
INSERT INTO part10 VALUES (1, '1', '[boldanwan/]باب الألف[boldanwan]
كان من أهل العلم والفقه[fnote/](1)[fnote]، وروى عن الشيخ الطوسي كتبه[fnote/](2)[fnote].
[sher/]يا طالب العلم لا تبغي به بدلا[sher]
 صورة ', '(1) انظر الذريعة. (2) فهرست الشيخ.', 2);
INSERT INTO Names VALUES (10, 10, 13, 'ترجمة محمد مهدي النراقي', 'محمد مهدي النراقي', 2);
INSERT INTO part10 VALUES (2, '2', '[boldanwan/]محمد مهدي النراقي[boldanwan]
هو محمد مهدي النراقي، عالم فاضل في الفقه والأصول، قرأ على الشيخ الجليل أبي جعفر الطوسي[fnote/](1)[fnote].', '(1) رجال النجاشي.', 3);
INSERT INTO part10 VALUES (3, '3', '[cen/]تتمة[cen]
وله إجازة في الحديث، وكتاب في الأدب والتاريخ.', '', 4);
INSERT INTO booksNames VALUES (11, 'part11', 11);
CREATE TABLE part11 (id INTEGER PRIMARY KEY, PageNo TEXT, Content TEXT, FotNote TEXT, Pdf INTEGER);
INSERT INTO part11 VALUES (1, '1', '[boldanwan/]باب الألف[boldanwan]
كان من أهل العلم والفقه[fnote/](1)[fnote]، وروى عن الشيخ الطوسي كتبه[fnote/](2)[fnote].
[sher/]يا طالب العلم لا تبغي به بدلا[sher]
 صورة ', '(1) انظر الذريعة. (2) فهرست الشيخ.', 2);
INSERT INTO Names VALUES (11, 11, 13, 'ترجمة موسى بن جعفر الكاظمي', 'موسى بن جعفر الكاظمي', 2);
INSERT INTO part11 VALUES (2, '2', '[boldanwan/]موسى بن جعفر الكاظمي[boldanwan]
هو موسى بن جعفر الكاظمي، عالم فاضل في الفقه والأصول، قرأ على الشيخ الجليل أبي جعفر الطوسي[fnote/](1)[fnote].', '(1) رجال النجاشي.', 3);
INSERT INTO part11 VALUES (3, '3', '[cen/]تتمة[cen]
وله إجازة في الحديث، وكتاب في الأدب والتاريخ.', '', 4);
INSERT INTO booksNames VALUES (12, 'part12', 12);
CREATE TABLE part12 (id INTEGER PRIMARY KEY, PageNo TEXT, Content TEXT, FotNote TEXT, Pdf INTEGER);
INSERT INTO part12 VALUES (1, '1', '[boldanwan/]باب الألف[boldanwan]
كان من أهل العلم والفقه[fnote/](1)[fnote]، وروى عن الشيخ الطوسي كتبه[fnote/](2)[fnote].
[sher/]يا طالب العلم لا تبغي به بدلا[sher]
 صورة ', '(1) انظر الذريعة. (2) فهرست الشيخ.', 2);
INSERT INTO Names VALUES (12, 12, 13, 'ترجمة هادي بن عباس الخوانساري', 'هادي بن عباس الخوانساري', 2);
INSERT INTO part12 VALUES (2, '2', '[boldanwan/]هادي بن عباس الخوانساري[boldanwan]
هو هادي بن عباس الخوانساري، عالم فاضل في الفقه والأصول، قرأ على الشيخ الجليل أبي جعفر الطوسي[fnote/](1)[fnote].', '(1) رجال النجاشي.', 3);
INSERT INTO part12 VALUES (3, '3', '[cen/]تتمة[cen]
وله إجازة في الحديث، وكتاب في الأدب والتاريخ.', '', 4);
INSERT INTO booksNames VALUES (13, 'part13', 13);
CREATE TABLE part13 (id INTEGER PRIMARY KEY, PageNo TEXT, Content TEXT, FotNote TEXT, Pdf INTEGER);
INSERT INTO part13 VALUES (1, '1', '[boldanwan/]باب الألف[boldanwan]
كان من أهل العلم والفقه[fnote/](1)[fnote]، وروى عن الشيخ الطوسي كتبه[fnote/](2)[fnote].
[sher/]يا طالب العلم لا تبغي به بدلا[sher]
 صورة ', '(1) انظر الذريعة. (2) فهرست الشيخ.', 2);
INSERT INTO Names VALUES (13, 13, 14, 'ترجمة مرتضى بن محمد أمين', 'مرتضى بن محمد أمين', 2);
INSERT INTO part13 VALUES (2, '2', '[boldanwan/]مرتضى بن محمد أمين[boldanwan]
هو مرتضى بن محمد أمين، عالم فاضل في الفقه والأصول، قرأ على الشيخ الجليل أبي جعفر الطوسي[fnote/](1)[fnote].', '(1) رجال النجاشي.', 3);
INSERT INTO part13 VALUES (3, '3', '[cen/]تتمة[cen]
وله إجازة في الحديث، وكتاب في الأدب والتاريخ.', '', 4);
INSERT INTO booksNames VALUES (14, 'part14', 14);
CREATE TABLE part14 (id INTEGER PRIMARY KEY, PageNo TEXT, Content TEXT, FotNote TEXT, Pdf INTEGER);
INSERT INTO part14 VALUES (1, '1', '[boldanwan/]باب الألف[boldanwan]
كان من أهل العلم والفقه[fnote/](1)[fnote]، وروى عن الشيخ الطوسي كتبه[fnote/](2)[fnote].
[sher/]يا طالب العلم لا تبغي به بدلا[sher]
 صورة ', '(1) انظر الذريعة. (2) فهرست الشيخ.', 2);
INSERT INTO Names VALUES (14, 14, 14, 'ترجمة حسين بن محمد تقي النوري', 'حسين بن محمد تقي النوري', 2);
INSERT INTO part14 VALUES (2, '2', '[boldanwan/]حسين بن محمد تقي النوري[boldanwan]
هو حسين بن محمد تقي النوري، عالم فاضل في الفقه والأصول، قرأ على الشيخ الجليل أبي جعفر الطوسي[fnote/](1)[fnote].', '(1) رجال النجاشي.', 3);
INSERT INTO part14 VALUES (3, '3', '[cen/]تتمة[cen]
وله إجازة في الحديث، وكتاب في الأدب والتاريخ.', '', 4);
INSERT INTO booksNames VALUES (15, 'part15', 15);
CREATE TABLE part15 (id INTEGER PRIMARY KEY, PageNo TEXT, Content TEXT, FotNote TEXT, Pdf INTEGER);
INSERT INTO part15 VALUES (1, '1', '[boldanwan/]باب الألف[boldanwan]
كان من أهل العلم والفقه[fnote/](1)[fnote]، وروى عن الشيخ الطوسي كتبه[fnote/](2)[fnote].
[sher/]يا طالب العلم لا تبغي به بدلا[sher]
 صورة ', '(1) انظر الذريعة. (2) فهرست الشيخ.', 2);
INSERT INTO Names VALUES (15, 15, 14, 'ترجمة عباس بن محمد رضا القمي', 'عباس بن محمد رضا القمي', 2);
INSERT INTO part15 VALUES (2, '2', '[boldanwan/]عباس بن محمد رضا القمي[boldanwan]
هو عباس بن محمد رضا القمي، عالم فاضل في الفقه والأصول، قرأ على الشيخ الجليل أبي جعفر الطوسي[fnote/](1)[fnote].', '(1) رجال النجاشي.', 3);
INSERT INTO part15 VALUES (3, '3', '[cen/]تتمة[cen]
وله إجازة في الحديث، وكتاب في الأدب والتاريخ.', '', 4);
INSERT INTO booksNames VALUES (16, 'part16', 16);
CREATE TABLE part16 (id INTEGER PRIMARY KEY, PageNo TEXT, Content TEXT, FotNote TEXT, Pdf INTEGER);
INSERT INTO part16 VALUES (1, '1', '[boldanwan/]باب الألف[boldanwan]
كان من أهل العلم والفقه[fnote/](1)[fnote]، وروى عن الشيخ الطوسي كتبه[fnote/](2)[fnote].
[sher/]يا طالب العلم لا تبغي به بدلا[sher]
 صورة ', '(1) انظر الذريعة. (2) فهرست الشيخ.', 2);
INSERT INTO Names VALUES (16, 16, 14, 'ترجمة محسن بن عبد الكريم الأمين', 'محسن بن عبد الكريم الأمين', 2);
INSERT INTO part16 VALUES (2, '2', '[boldanwan/]محسن بن عبد الكريم الأمين[boldanwan]
هو محسن بن عبد الكريم الأمين، عالم فاضل في الفقه والأصول، قرأ على الشيخ الجليل أبي جعفر الطوسي[fnote/](1)[fnote].', '(1) رجال النجاشي.', 3);
INSERT INTO part16 VALUES (3, '3', '[cen/]تتمة[cen]
وله إجازة في الحديث، وكتاب في الأدب والتاريخ.', '', 4);
INSERT INTO booksNames VALUES (17, 'part17', 17);
CREATE TABLE part17 (id INTEGER PRIMARY KEY, PageNo TEXT, Content TEXT, FotNote TEXT, Pdf INTEGER);
INSERT INTO part17 VALUES (1, '1', '[boldanwan/]باب الألف[boldanwan]
كان من أهل العلم والفقه[fnote/](1)[fnote]، وروى عن الشيخ الطوسي كتبه[fnote/](2)[fnote].
[sher/]يا طالب العلم لا تبغي به بدلا[sher]
 صورة ', '(1) انظر الذريعة. (2) فهرست الشيخ.', 2);
INSERT INTO Names VALUES (17, 17, 14, 'ترجمة محمد حسين بن علي الأصفهاني', 'محمد حسين بن علي الأصفهاني', 2);
INSERT INTO part17 VALUES (2, '2', '[boldanwan/]محمد حسين بن علي الأصفهاني[boldanwan]
هو محمد حسين بن علي الأصفهاني، عالم فاضل في الفقه والأصول، قرأ على الشيخ الجليل أبي جعفر الطوسي[fnote/](1)[fnote].', '(1) رجال النجاشي.', 3);
INSERT INTO part17 VALUES (3, '3', '[cen/]تتمة[cen]
وله إجازة في الحديث، وكتاب في الأدب والتاريخ.', '', 4);
